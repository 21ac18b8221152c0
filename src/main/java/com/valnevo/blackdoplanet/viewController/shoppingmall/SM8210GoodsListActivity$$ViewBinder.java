/*
 * Connects the goods list screen's nine fields to their views by id and routes taps on the all,
 * count and price controls to the activity's single onClick(View). Every field stays null until
 * bind runs. unbind sets each one back to null, so the activity no longer holds the views.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnevo.blackdoplanet.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SM8210GoodsListActivity$$ViewBinder<T extends SM8210GoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is missing from the layout, so a
    // layout that drops one of these ids shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and onClick switches on its id to tell the all text,
        // the count row and the price row apart, so all three listeners can share one handler.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.img_num, "field 'imgNum'");
    target.imgNum = finder.castView(view, R.id.img_num, "field 'imgNum'");
    view = finder.findRequiredView(source, R.id.ll_num, "field 'llNum' and method 'onClick'");
    target.llNum = finder.castView(view, R.id.ll_num, "field 'llNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.img_money, "field 'imgMoney'");
    target.imgMoney = finder.castView(view, R.id.img_money, "field 'imgMoney'");
    view = finder.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onClick'");
    target.llMoney = finder.castView(view, R.id.ll_money, "field 'llMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_goods, "field 'rlGoods'");
    target.rlGoods = finder.castView(view, R.id.rl_goods, "field 'rlGoods'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.tvAll = null;
    target.tvNum = null;
    target.imgNum = null;
    target.llNum = null;
    target.tvMoney = null;
    target.imgMoney = null;
    target.llMoney = null;
    target.rlGoods = null;
    target.refresh = null;
  }
}
