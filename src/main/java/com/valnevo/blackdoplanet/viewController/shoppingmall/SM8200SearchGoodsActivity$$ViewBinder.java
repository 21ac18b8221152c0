/*
 * Wires the search screen's views into the activity. bind looks up each required view by id and
 * casts it into the matching target field, and the cancel text gets a listener that calls the
 * activity's no-argument onClick. unbind clears the same three fields.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.view.WarpLinearLayout;

public class SM8200SearchGoodsActivity$$ViewBinder<T extends SM8200SearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The debouncing listener ignores a click that comes before its previous click has been let
    // through, so rapid repeat taps on cancel do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_googs, "field 'etGoogs'");
    target.etGoogs = finder.castView(view, R.id.et_googs, "field 'etGoogs'");
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'llGoods'");
    target.llGoods = finder.castView(view, R.id.ll_goods, "field 'llGoods'");
  }

  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.etGoogs = null;
    target.llGoods = null;
  }
}
