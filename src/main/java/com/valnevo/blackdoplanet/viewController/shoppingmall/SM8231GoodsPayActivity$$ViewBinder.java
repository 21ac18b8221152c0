/*
 * Binds six view fields of SM8231GoodsPayActivity by id from source, and sends clicks on the WX
 * row, the Ali row and the pay text to the activity's one onClick, which tells them apart by view
 * id. unbind drops the six references.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnevo.blackdoplanet.R;

public class SM8231GoodsPayActivity$$ViewBinder<T extends com.valnevo.blackdoplanet.viewController.shoppingmall.SM8231GoodsPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.cb_all_wx, "field 'cbAllWx'");
    target.cbAllWx = finder.castView(view, R.id.cb_all_wx, "field 'cbAllWx'");
    view = finder.findRequiredView(source, R.id.rl_wx, "field 'rlWx' and method 'onClick'");
    target.rlWx = finder.castView(view, R.id.rl_wx, "field 'rlWx'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap on a row reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_all_ali, "field 'cbAllAli'");
    target.cbAllAli = finder.castView(view, R.id.cb_all_ali, "field 'cbAllAli'");
    view = finder.findRequiredView(source, R.id.rl_ali, "field 'rlAli' and method 'onClick'");
    target.rlAli = finder.castView(view, R.id.rl_ali, "field 'rlAli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvMoney = null;
    target.cbAllWx = null;
    target.rlWx = null;
    target.cbAllAli = null;
    target.rlAli = null;
    target.tvPay = null;
  }
}
