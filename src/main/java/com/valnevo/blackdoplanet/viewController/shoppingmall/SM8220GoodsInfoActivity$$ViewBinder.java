/*
 * Binds the goods detail screen's layout views to the activity's fields and sends clicks from six
 * of them to the activity's one onClick handler. bind looks up each view by id in source through
 * finder, casts it to the field's type and stores it on target. Each of the six clickable views
 * gets a listener that passes the clicked view to target.onClick, which tells the views apart by
 * id. unbind sets back to null each of the 18 fields that bind filled.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.view.BannerLayout;

public class SM8220GoodsInfoActivity$$ViewBinder<T extends SM8220GoodsInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below must come straight
    // after the lookup it belongs to, before view is reassigned.
    View view;
    // findRequiredView fails with an error if the id is not in the layout, and the quoted text
    // names the field and method in that error; the same text passed to castView is used if the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap on back or on a popup trigger runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_jiangli, "field 'tvJiangli'");
    target.tvJiangli = finder.castView(view, R.id.tv_jiangli, "field 'tvJiangli'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_kuaidi, "field 'tvKuaidi'");
    target.tvKuaidi = finder.castView(view, R.id.tv_kuaidi, "field 'tvKuaidi'");
    view = finder.findRequiredView(source, R.id.tv_xiaoliang, "field 'tvXiaoliang'");
    target.tvXiaoliang = finder.castView(view, R.id.tv_xiaoliang, "field 'tvXiaoliang'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    // Clicks on this row, the cart row and the buy and add-to-cart buttons all reach the same
    // onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onClick'");
    target.rlSelect = finder.castView(view, R.id.rl_select, "field 'rlSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cansu, "field 'tvCansu'");
    target.tvCansu = finder.castView(view, R.id.tv_cansu, "field 'tvCansu'");
    view = finder.findRequiredView(source, R.id.rl_cansu, "field 'rlCansu' and method 'onClick'");
    target.rlCansu = finder.castView(view, R.id.rl_cansu, "field 'rlCansu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_images, "field 'llImages'");
    target.llImages = finder.castView(view, R.id.ll_images, "field 'llImages'");
    view = finder.findRequiredView(source, R.id.img_cart, "field 'imgCart'");
    target.imgCart = finder.castView(view, R.id.img_cart, "field 'imgCart'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.rl_cart, "field 'rlCart' and method 'onClick'");
    target.rlCart = finder.castView(view, R.id.rl_cart, "field 'rlCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addcar, "field 'tvAddcar' and method 'onClick'");
    target.tvAddcar = finder.castView(view, R.id.tv_addcar, "field 'tvAddcar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The mask is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v_mask, "field 'v_mask'");
    target.v_mask = view;
  }

  @Override
  public void unbind(T target) {
    target.imgBack = null;
    target.banner = null;
    target.tvPrice = null;
    target.tvJiangli = null;
    target.tvTitle = null;
    target.tvKuaidi = null;
    target.tvXiaoliang = null;
    target.tvSelect = null;
    target.rlSelect = null;
    target.tvCansu = null;
    target.rlCansu = null;
    target.llImages = null;
    target.imgCart = null;
    target.tvMessage = null;
    target.rlCart = null;
    target.tvBuy = null;
    target.tvAddcar = null;
    target.v_mask = null;
  }
}
