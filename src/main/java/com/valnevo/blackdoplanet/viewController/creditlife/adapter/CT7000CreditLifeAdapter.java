package com.valnevo.blackdoplanet.viewController.creditlife.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8000ShoppingMallAdapter;

import java.util.List;

/**
 * 信用生活 tab pager: the mall's titled pager, with one title per page.
 */
public class CT7000CreditLifeAdapter extends SM8000ShoppingMallAdapter {
    public CT7000CreditLifeAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> tabTitle) {
        super(fm, fragmentList, tabTitle);
    }
}
