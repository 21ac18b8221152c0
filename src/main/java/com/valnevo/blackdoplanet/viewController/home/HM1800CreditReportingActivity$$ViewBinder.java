/*
 * Binds the lv_credit ListView from the layout into the activity's lvCredit field, and sets that
 * field back to null on unbind.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valnevo.blackdoplanet.R;

public class HM1800CreditReportingActivity$$ViewBinder<T extends HM1800CreditReportingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind if the layout has no lv_credit view.
    view = finder.findRequiredView(source, R.id.lv_credit, "field 'lvCredit'");
    target.lvCredit = (ListView) finder.castView(view, R.id.lv_credit, "field 'lvCredit'");
  }

  @Override
  public void unbind(T target) {
    target.lvCredit = null;
  }
}
