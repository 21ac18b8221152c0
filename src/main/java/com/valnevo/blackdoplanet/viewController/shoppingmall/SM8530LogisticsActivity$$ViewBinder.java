/*
 * Wires the logistics screen's four views onto the activity's fields and routes taps on the copy
 * view to the activity's no-argument onClick. bind must run before any of these fields is read,
 * and findRequiredView throws if an id is missing from the inflated layout. unbind clears every
 * field that bind set, so the activity stops holding those views.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnevo.blackdoplanet.R;

public class SM8530LogisticsActivity$$ViewBinder<T extends SM8530LogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
    // The debouncing listener drops taps that arrive while an earlier tap is still being handled,
    // so a quick double tap copies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_goods, "field 'lvGoods'");
    target.lvGoods = finder.castView(view, R.id.lv_goods, "field 'lvGoods'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvNum = null;
    target.tvCopy = null;
    target.lvGoods = null;
  }
}
