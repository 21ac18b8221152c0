/*
 * Assigns the fragment's list view and refresh layout fields from the views with ids lv_goods and
 * refresh, and fails if either view is absent.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valnevo.blackdoplanet.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SM8510DefaultFragment$$ViewBinder<T extends SM8510DefaultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_goods, "field 'lvGoods'");
    target.lvGoods = finder.castView(view, R.id.lv_goods, "field 'lvGoods'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Clearing both fields lets later callbacks on the fragment see that its views are gone.
   */
  @Override
  public void unbind(T target) {
    target.lvGoods = null;
    target.refresh = null;
  }
}
