/*
 * Butter Knife binder for the order list screen: bind finds the required tablayout and vp_goods
 * views and assigns them to the target's fields, failing if either is absent, and unbind sets both
 * back to null.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;

import com.valnevo.blackdoplanet.R;

public class SM8500GoodsOrderListActivity$$ViewBinder<T extends com.valnevo.blackdoplanet.viewController.shoppingmall.SM8500GoodsOrderListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
		target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
		view = finder.findRequiredView(source, R.id.vp_goods, "field 'vpGoods'");
		target.vpGoods = finder.castView(view, R.id.vp_goods, "field 'vpGoods'");
	}

	@Override public void unbind(T target) {
		target.tablayout = null;
		target.vpGoods = null;
	}
}
