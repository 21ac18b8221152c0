/*
 * Connects SM8100DefaultFragment to its layout for ButterKnife. bind looks up the banner, the two
 * RecyclerViews and the "more" text by id, failing if any is missing, and casts each into the
 * target's field; unbind nulls all four. Only tv_more gets a listener, which filters rapid repeat
 * clicks and calls the target's onClick.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.view.BannerLayout;

public class SM8100DefaultFragment$$ViewBinder<T extends SM8100DefaultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.rl_type, "field 'rl_type'");
    target.rl_type = finder.castView(view, R.id.rl_type, "field 'rl_type'");
    view = finder.findRequiredView(source, R.id.rl_goods, "field 'rl_goods'");
    target.rl_goods = finder.castView(view, R.id.rl_goods, "field 'rl_goods'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.banner = null;
    target.rl_type = null;
    target.rl_goods = null;
    target.tv_more = null;
  }
}
