/*
 * Butter Knife binder for the shopping cart screen. bind looks up four required views in source
 * and casts each onto the target field of the same name. Clicks on tv_buy and tv_delete are routed
 * to target.onClick, and findRequiredView fails when any view is absent. unbind sets the four
 * fields back to null.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;

import com.valnevo.blackdoplanet.R;

public class SM8400ShoppingCartActivity$$ViewBinder<T extends com.valnevo.blackdoplanet.viewController.shoppingmall.SM8400ShoppingCartActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	/**
	 * The description strings are used only in the error raised when a view or cast fails.
	 */
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
		target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
		// DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
		// double tap reaches onClick once.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.lv_goods, "field 'lvGoods'");
		target.lvGoods = finder.castView(view, R.id.lv_goods, "field 'lvGoods'");
		view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
		target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_heji, "field 'tvHeji'");
		target.tvHeji = finder.castView(view, R.id.tv_heji, "field 'tvHeji'");
	}

	@Override public void unbind(T target) {
		target.tvBuy = null;
		target.lvGoods = null;
		target.tvDelete = null;
		target.tvHeji = null;
	}
}
