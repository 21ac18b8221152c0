/*
 * Runs a two-tab screen. A ViewPager holds HM1410CompetitionNewFragment at index 0 and
 * HM1420CompetitionMyFragment at index 1, and the headers tv_march/v_march and
 * tv_complet/v_complet sit above it. Tapping a header and swiping both end in initColor followed
 * by selectTab, so the highlight always follows the current page. initView binds the views and
 * click listeners. initDate relies on those views being bound, since it builds the adapter on
 * vp_order and paints the first tab.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.view.DefultViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HM1400CompetitionActivity extends BaseActivity {

    private TextView tv_march;
    private View v_march;
    private TextView tv_complet;
    private View v_complet;
    private ViewPager vp_order;
    private ImageView img_back;

    private DefultViewPagerAdapter competitionAdapter;
    private HM1410CompetitionNewFragment competitionNewFragment;
    private HM1420CompetitionMyFragment competitionMyFragment;
    /**
     * The order in this list fixes the page indices, 0 then 1, which the click handlers and
     * selectTab hardcode.
     */
    private List<Fragment> mList;

    @Override
    public int getLayout() {
        return R.layout.hm1400_competition_activity;
    }

    @Override
    public void initView() {
        tv_march = (TextView) findViewById(R.id.tv_march);
        v_march = (View) findViewById(R.id.v_march);
        tv_complet = (TextView) findViewById(R.id.tv_complet);
        v_complet = (View) findViewById(R.id.v_complet);
        vp_order = (ViewPager) findViewById(R.id.vp_order);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_march.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tabs are reset before one is highlighted. setCurrentItem also fires
                // onPageSelected when the page actually changes, which repeats the same recolor.
                initColor();
                selectTab(0);
                vp_order.setCurrentItem(0);
            }
        });
        tv_complet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initColor();
                selectTab(1);
                vp_order.setCurrentItem(1);
            }
        });
    }

    @Override
    public void initDate() {
        mList = new ArrayList<>();
        competitionNewFragment = new HM1410CompetitionNewFragment();
        competitionMyFragment = new HM1420CompetitionMyFragment();
        mList.add(competitionNewFragment);
        mList.add(competitionMyFragment);
        competitionAdapter = new DefultViewPagerAdapter(getSupportFragmentManager(), mList);
        vp_order.setAdapter(competitionAdapter);
        // Keeps the headers in step with swipes. Only onPageSelected does any work.
        vp_order.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                initColor();
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first tab is painted directly without initColor, because nothing has been
        // highlighted yet.
        selectTab(0);
    }

    /**
     * Resets both headers to the unselected colors. This is needed because selectTab only paints
     * one side and never clears the other.
     */
    void initColor(){
        tv_march.setTextColor(getResources().getColor(R.color.my_order_line));
        v_march.setBackgroundColor(getResources().getColor(R.color.white));
        tv_complet.setTextColor(getResources().getColor(R.color.my_order_line));
        v_complet.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Position 0 highlights the first header. Any other position, such as 1, highlights the
     * second.
     */
    void selectTab(int postion){
        if(postion == 0){
            tv_march.setTextColor(getResources().getColor(R.color.task_detail_up));
            v_march.setBackgroundColor(getResources().getColor(R.color.task_detail_up));
        }else {
            tv_complet.setTextColor(getResources().getColor(R.color.task_detail_up));
            v_complet.setBackgroundColor(getResources().getColor(R.color.task_detail_up));
        }
    }
}
