package com.valnevo.blackdoplanet.viewController.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.view.DefultViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单 of the drill exchange: page 0 holds the orders in progress, page 1 the completed ones.
 * Each tab has an underline view that marks the current page.
 */
public class MN4400MyOrderActivity extends BaseActivity {
    private View v_march;
    private View v_complet;
    private ViewPager vp_order;

    @Override
    public int getLayout() {
        return R.layout.mn4400_myorder_activity;
    }

    @Override
    public void initView() {
        setTitle("我的订单");
        setBackVisibily();
        v_march = findViewById(R.id.v_march);
        v_complet = findViewById(R.id.v_complet);
        vp_order = (ViewPager) findViewById(R.id.vp_order);
        // A tap only moves the pager; onPageSelected then moves the underline.
        findViewById(R.id.tv_march).setOnClickListener(v -> vp_order.setCurrentItem(0));
        findViewById(R.id.tv_complet).setOnClickListener(v -> vp_order.setCurrentItem(1));
    }

    @Override
    public void initDate() {
        List<Fragment> mList = new ArrayList<>();
        // The insertion order is the page index used by the tabs and selectTab.
        mList.add(new MN4410MarchFragment());
        mList.add(new MN4410CompletFragment());
        vp_order.setAdapter(new DefultViewPagerAdapter(getSupportFragmentManager(), mList));
        vp_order.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The first page gets no page-selected event, so its underline is set here by hand.
        selectTab(0);
    }

    /**
     * Any position other than 0 is treated as the completed tab.
     */
    void selectTab(int postion) {
        v_march.setVisibility(postion == 0 ? View.VISIBLE : View.INVISIBLE);
        v_complet.setVisibility(postion == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
