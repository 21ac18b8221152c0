/*
 * Butter Knife binder that looks up each view of the order-confirmation screen by id and stores it
 * in the matching field of the activity. It gives the user-area and buy views click listeners that
 * both forward to the activity's single onClick. bind must run before any of those fields are
 * read, and unbind clears every field it set.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnevo.blackdoplanet.R;

public class SM8230GoodsOrderActivity$$ViewBinder<T extends SM8230GoodsOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception instead of returning null when the layout lacks
        // this id, so a missing view shows up at bind time rather than as a later null field.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onClick'");
        target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
        // The debouncing listener ignores a second click arriving right after the first, so a
        // double tap cannot start two address screens or two order submissions.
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
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
        target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views; after this, any read of
        // these fields returns null until bind runs again.
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvUser = null;
        target.tvBuy = null;
        target.tvMoney = null;
        target.lvOrder = null;
    }
}
