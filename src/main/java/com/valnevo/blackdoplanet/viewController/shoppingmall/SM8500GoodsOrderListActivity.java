/*
 * Shows the user's orders in four tabs, each backed by its own SM8510DefaultFragment. initDate
 * builds the tab titles and one fragment per title, and gives each fragment its tab index as the
 * "GoodsOrderList" argument. It passes both lists to SM8500GoodsOrderListAdapter and links the
 * TabLayout to the ViewPager. initDate uses the views bound in initView.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8500GoodsOrderListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SM8500GoodsOrderListActivity extends BaseActivity {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.vp_goods)
    ViewPager vpGoods;
    private SM8500GoodsOrderListAdapter goodsOrderListAdapter;
    private List<String> tablist;
    private List<Fragment> viewList;
    private FragmentManager fm;

    @Override
    public int getLayout() {
        return R.layout.sm8500_goodsorderlist_activity;
    }

    @Override
    public void initView() {

        ButterKnife.bind(this);
        setTitle("我的订单");
        setBackVisibily();
    }

    @Override
    public void initDate() {

        tablist = new ArrayList<>();
        viewList = new ArrayList<>();

        tablist.add("全部");
        tablist.add("待付款");
        tablist.add("待收货");
        tablist.add("退换/售后");

        // The loop count of 4 must match the four titles above, so fragment i and title i describe
        // the same tab.
        for (int i = 0; i < 4; i++) {//传不同的标志位为了在默认fragment区别筛选用,0=全部,1=待付款,2=待收货,3=退换/售后
            SM8510DefaultFragment modualFragment = new SM8510DefaultFragment();
            Bundle bundle = new Bundle();
            // The index is stored as a string, for example "2" for the 待收货 tab.
            bundle.putString("GoodsOrderList", "" + i);
            modualFragment.setArguments(bundle);
            viewList.add(modualFragment);
        }
        fm = getSupportFragmentManager();
        goodsOrderListAdapter = new SM8500GoodsOrderListAdapter(fm, viewList, tablist);
        vpGoods.setAdapter(goodsOrderListAdapter);
        tablayout.setupWithViewPager(vpGoods);
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not recreate them.
        vpGoods.setOffscreenPageLimit(viewList.size());
    }
}
