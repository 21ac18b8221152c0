/*
 * Binds the refund form's eight views onto the activity: two spinners, the two rows holding them,
 * the reason text box, the user and phone labels and the tv_cancel view. Taps on both rows and on
 * tv_cancel go to the activity's single onClick(View). Each listener forwards the tapped view, so
 * that handler tells the three apart by id. bind must run before the activity reads these fields,
 * and findRequiredView throws if any id is absent from the layout.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnevo.blackdoplanet.R;

public class SM8540GoodsRefundActivity$$ViewBinder<T extends SM8540GoodsRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sn_statue, "field 'sn_statue'");
    target.sn_statue = finder.castView(view, R.id.sn_statue, "field 'sn_statue'");
    view = finder.findRequiredView(source, R.id.rl_statue, "field 'rlStatue' and method 'onClick'");
    target.rlStatue = finder.castView(view, R.id.rl_statue, "field 'rlStatue'");
    // The tapped view p0 is passed on because onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sn_tuikuan, "field 'sn_tuikuan'");
    target.sn_tuikuan = finder.castView(view, R.id.sn_tuikuan, "field 'sn_tuikuan'");
    view = finder.findRequiredView(source, R.id.rl_tuikuan, "field 'rlTuikuan' and method 'onClick'");
    target.rlTuikuan = finder.castView(view, R.id.rl_tuikuan, "field 'rlTuikuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_liyou, "field 'etLiyou'");
    target.etLiyou = finder.castView(view, R.id.et_liyou, "field 'etLiyou'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // This is the same shared handler; tv_cancel is the only one of the three ids that onClick
    // acts on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field bind set so the activity no longer references the views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.sn_statue = null;
    target.rlStatue = null;
    target.sn_tuikuan = null;
    target.rlTuikuan = null;
    target.etLiyou = null;
    target.tvUser = null;
    target.tvPhone = null;
    target.tvCancel = null;
  }
}
