/*
 * Connects the order detail screen's view fields to its layout and routes taps on five of those
 * views to the screen's single onClick handler. bind looks up each id in source through the finder
 * and stores the cast view in the matching field of target. For the logistics row, address row,
 * copy, cancel and pay views it also installs a debounced click listener. unbind later sets every
 * field back to null. bind must run before the target reads any of these fields, since they stay
 * null until then.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnevo.blackdoplanet.R;

public class SM8520GoodsOrderIndoActivity$$ViewBinder<T extends com.valnevo.blackdoplanet.viewController.shoppingmall.SM8520GoodsOrderIndoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception naming the quoted field when the id is
   * absent from source. castView fails with the same description when the view is not of the
   * field's type. A layout mismatch therefore surfaces at bind time rather than as a null field
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_statue, "field 'tvStatue'");
    target.tvStatue = finder.castView(view, R.id.tv_statue, "field 'tvStatue'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_wuliu_message, "field 'tvWuliuMessage'");
    target.tvWuliuMessage = finder.castView(view, R.id.tv_wuliu_message, "field 'tvWuliuMessage'");
    view = finder.findRequiredView(source, R.id.tv_wuliu_time, "field 'tvWuliuTime'");
    target.tvWuliuTime = finder.castView(view, R.id.tv_wuliu_time, "field 'tvWuliuTime'");
    view = finder.findRequiredView(source, R.id.rl_wuliu, "field 'rlWuliu' and method 'onClick'");
    target.rlWuliu = finder.castView(view, R.id.rl_wuliu, "field 'rlWuliu'");
    // The listener is attached to the view just found, before the variable is reused for the next
    // id. doClick hands the clicked view to target.onClick, which tells the five sources apart by
    // getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_message, "field 'tvAddressMessage'");
    target.tvAddressMessage = finder.castView(view, R.id.tv_address_message, "field 'tvAddressMessage'");
    view = finder.findRequiredView(source, R.id.tv_address_time, "field 'tvAddressTime'");
    target.tvAddressTime = finder.castView(view, R.id.tv_address_time, "field 'tvAddressTime'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    // ButterKnife's debounce flag is shared by all DebouncingOnClickListener instances. One
    // accepted tap therefore also blocks taps on the other bound views until the flag is
    // re-enabled on the next main-thread post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yunfei, "field 'tvYunfei'");
    target.tvYunfei = finder.castView(view, R.id.tv_yunfei, "field 'tvYunfei'");
    view = finder.findRequiredView(source, R.id.tv_liuyan, "field 'tvLiuyan'");
    target.tvLiuyan = finder.castView(view, R.id.tv_liuyan, "field 'tvLiuyan'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_context, "field 'tvContext'");
    target.tvContext = finder.castView(view, R.id.tv_context, "field 'tvContext'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // mask is kept as a plain View, so no cast is needed and any view type at that id is accepted.
    view = finder.findRequiredView(source, R.id.mask, "field 'mask'");
    target.mask = view;
    view = finder.findRequiredView(source, R.id.lv_goods, "field 'lv_goods'");
    target.lv_goods = finder.castView(view, R.id.lv_goods, "field 'lv_goods'");
  }

  /**
   * unbind clears exactly the nineteen fields bind assigned. The click listeners stay on the
   * views, but the target no longer holds references to them.
   */
  @Override public void unbind(T target) {
    target.tvStatue = null;
    target.tvTime = null;
    target.tvWuliuMessage = null;
    target.tvWuliuTime = null;
    target.rlWuliu = null;
    target.tvAddressMessage = null;
    target.tvAddressTime = null;
    target.rlAddress = null;
    target.tvYunfei = null;
    target.tvLiuyan = null;
    target.tvMoney = null;
    target.tvContext = null;
    target.tvOrderNum = null;
    target.tvCopy = null;
    target.tvOrderTime = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.mask = null;
    target.lv_goods = null;
  }
}
