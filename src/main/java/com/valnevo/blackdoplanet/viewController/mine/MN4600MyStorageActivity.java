/*
 * A savings screen with a ViewPager of two fragments: in-progress orders at index 0 and finished
 * orders at index 1. Each page has a tab label with an underline view marking it. Tapping a label
 * and swiping both end in selectTab, so the underline follows the current page however the page
 * changed.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.view.DefultViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MN4600MyStorageActivity extends BaseActivity {

    /**
     * The add order below sets the page indices: 0 is the in-progress fragment and 1 the finished
     * fragment. The tab clicks and selectTab rely on this.
     */
    private List<Fragment> mList;
    private TextView tv_march;
    private View v_march;
    private TextView tv_complet;
    private View v_complet;
    private MN4610MyStorageIngFragment mn4610MyStorageIngFragment;
    private MN4610MyStorageEndFragment mn4610MyStorageEndFragment;
    private ViewPager vp_order;
    private DefultViewPagerAdapter orderAdapter;

    @Override
    public int getLayout() {
        return R.layout.mn4600_mystorage_activity;
    }

    @Override
    public void initView() {
        setTitle("我的储蓄");
        setBackVisibily();
        tv_march = (TextView) findViewById(R.id.tv_march);
        v_march = findViewById(R.id.v_march);
        tv_complet = (TextView) findViewById(R.id.tv_complet);
        v_complet = findViewById(R.id.v_complet);
        vp_order = (ViewPager) findViewById(R.id.vp_order);

        tv_march.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initColor();
                selectTab(0);
                // If this changes the page, the ViewPager also calls onPageSelected, which sets
                // the same underline again with the same result.
                vp_order.setCurrentItem(0);
            }
        });

        tv_complet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initColor();
                selectTab(1);
                vp_order.setCurrentItem(1);
            }
        });

    }

    @Override
    public void initDate() {

        mList = new ArrayList<>();
        mn4610MyStorageIngFragment = new MN4610MyStorageIngFragment();
        mn4610MyStorageEndFragment = new MN4610MyStorageEndFragment();
        mList.add(mn4610MyStorageIngFragment);
        mList.add(mn4610MyStorageEndFragment);
        orderAdapter = new DefultViewPagerAdapter(getSupportFragmentManager(), mList);
        vp_order.setAdapter(orderAdapter);
        vp_order.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                initColor();
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The pager starts on page 0 and no onPageSelected comes for that first page, so the first
        // underline is set here.
        selectTab(0);

    }

    /**
     * Hides both underlines; selectTab then shows exactly one.
     */
    void initColor() {
        v_march.setVisibility(View.INVISIBLE);
        v_complet.setVisibility(View.INVISIBLE);

    }

    /**
     * Only 0 selects the first tab; every other position is treated as the finished tab.
     */
    void selectTab(int postion) {
        if (postion == 0) {
            v_march.setVisibility(View.VISIBLE);
            v_complet.setVisibility(View.INVISIBLE);
        } else {
            v_march.setVisibility(View.INVISIBLE);
            v_complet.setVisibility(View.VISIBLE);
        }
    }



}
