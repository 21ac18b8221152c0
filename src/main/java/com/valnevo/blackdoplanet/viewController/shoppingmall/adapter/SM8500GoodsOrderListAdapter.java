package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 我的订单 tab pager: the mall's titled pager (全部 / 待付款 / 待收货 / 退换/售后).
 */
public class SM8500GoodsOrderListAdapter extends SM8000ShoppingMallAdapter {
    public SM8500GoodsOrderListAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> tabTitle) {
        super(fm, fragmentList, tabTitle);
    }
}
