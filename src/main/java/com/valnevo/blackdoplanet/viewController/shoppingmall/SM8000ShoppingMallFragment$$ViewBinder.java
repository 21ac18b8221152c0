/*
 * Connects SM8000ShoppingMallFragment to its layout for ButterKnife. bind looks up seven views by
 * id in the source and casts each into the matching field of the target. Three of those views get
 * click listeners that all forward to the target's onClick, and unbind sets the same seven fields
 * back to null. ButterKnife.bind runs bind once the fragment's view exists, and ButterKnife.unbind
 * runs unbind from onDestroyView, so the fields are non-null only between those two calls.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnevo.blackdoplanet.R;

public class SM8000ShoppingMallFragment$$ViewBinder<T extends SM8000ShoppingMallFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout and uses the quoted text to name
    // the field in the error. A layout missing any of these ids therefore fails at bind time
    // rather than later.
    view = finder.findRequiredView(source, R.id.img_type, "field 'imgType' and method 'onClick'");
    target.imgType = finder.castView(view, R.id.img_type, "field 'imgType'");
    // DebouncingOnClickListener filters out rapid repeat clicks. It then hands the view to the
    // target's onClick, which tells the three clickable views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_cart, "field 'imgCart'");
    target.imgCart = finder.castView(view, R.id.img_cart, "field 'imgCart'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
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
  }

  @Override
  public void unbind(T target) {
    target.imgType = null;
    target.imgCart = null;
    target.llSearch = null;
    target.tablayout = null;
    target.viewPager = null;
    target.tvMessage = null;
    target.rlCart = null;
  }
}
