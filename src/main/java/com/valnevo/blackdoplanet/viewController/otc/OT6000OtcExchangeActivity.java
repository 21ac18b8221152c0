/*
 * Shows a two-page pager of trading listings with a tab strip above it, plus a menu of personal
 * screens opened from the title bar's right button. Page 0 is the buy-list fragment and page 1 is
 * the sell-list fragment. Tab taps and pager swipes both go through initColor and then selectTab,
 * so the underline under the active tab always follows the current page. On API 19 and above, the
 * right button opens a popup that dims the window. The popup's dismiss listener sets the window
 * back to full opacity.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.view.DefultViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OT6000OtcExchangeActivity extends BaseActivity {
    private TextView tv_march;
    private View v_march;
    private TextView tv_complet;
    private View v_complet;
    private ViewPager vp_order;
    private DefultViewPagerAdapter orderAdapter;
    /**
     * The order in which fragments are added defines the page indexes. The tab handlers and
     * selectTab both assume page 0 belongs to v_march and page 1 to v_complet.
     */
    private List<Fragment> mList;
    private OT6100BuyOTCFragment completFragment;
    private OT6200SellOTCFragment marchFragment;
    private int index;

    @Override
    public int getLayout() {
        return R.layout.ot6000_otcexchange_activity;
    }

    @Override
    public void initView() {
        setTitle("黑钻交易");
        setRightName("我的");
        setBackVisibily();
        tv_march = (TextView) findViewById(R.id.tv_march);
        v_march = findViewById(R.id.v_march);
        tv_complet = (TextView) findViewById(R.id.tv_complet);
        v_complet = findViewById(R.id.v_complet);
        vp_order = (ViewPager) findViewById(R.id.vp_order);
        index = 1;
        tv_march.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the indicator right away and then switches the pager. If the page
                // actually changes, onPageSelected runs the same indicator update again.
                initColor();
                selectTab(0);
                index = 1;
                vp_order.setCurrentItem(0);
            }
        });
        tv_complet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initColor();
                index = 2;
                selectTab(1);
                vp_order.setCurrentItem(1);
            }
        });
    }

    @Override
    public void initDate() {
        // Page 0 is the buy fragment and page 1 is the sell fragment. tv_march leads to page 0 and
        // tv_complet leads to page 1.
        mList = new ArrayList<>();
        completFragment = new OT6100BuyOTCFragment();
        marchFragment = new OT6200SellOTCFragment();
        mList.add(completFragment);
        mList.add(marchFragment);
        orderAdapter = new DefultViewPagerAdapter(getSupportFragmentManager(), mList);
        vp_order.setAdapter(orderAdapter);
        // Keeps the indicator in step when the user swipes, not only when a tab is tapped.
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
        // The pager starts on page 0, and no page-selected callback fires for that first page, so
        // its indicator is set here by hand.
        selectTab(0);
    }

    void initColor() {
        v_march.setVisibility(View.INVISIBLE);
        v_complet.setVisibility(View.INVISIBLE);
    }

    /**
     * Any position other than 0 selects the second indicator.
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

    @Override
    public void clickRightButton(View view) {
        super.clickRightButton(view);
        // showMinePop requires API 19, so on older devices this button only runs the superclass
        // behaviour.
        if (Build.VERSION.SDK_INT >= 19) {
            showMinePop(view);
        }
    }

    /**
     * Dims the activity, then drops a wrap-content menu below the tapped view. Each of the four
     * entries starts its own screen and then dismisses the popup, which in turn triggers the
     * opacity restore.
     */
    @RequiresApi(api = 19)
    void showMinePop(View childView) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets window alpha to 0.5 so the whole activity looks dimmed behind the menu until
        // poponDismissListener sets it back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        View view = View.inflate(this, R.layout.ot6000_otcexchange_pop, null);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Together with focusable, a non-null background lets a touch outside the popup dismiss
        // it. A transparent drawable adds no visible frame.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.OutSignCenter);
        popupWindow.showAsDropDown(childView);
        // Registered for every way the popup can close: a menu entry, an outside touch or back.
        // Without it the window would stay at half opacity.
        popupWindow.setOnDismissListener(new poponDismissListener());

        TextView tv_my_sell = (TextView) view.findViewById(R.id.tv_my_sell);
        TextView tv_my_order = (TextView) view.findViewById(R.id.tv_my_order);
        TextView tv_my_pay = (TextView) view.findViewById(R.id.tv_my_pay);
        TextView tv_my_appeal = (TextView) view.findViewById(R.id.tv_my_appeal);
        tv_my_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OT6600MyPublishActivity.class);
                popupWindow.dismiss();
            }
        });
        tv_my_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OT6500MyOrderActivity.class);
                popupWindow.dismiss();
            }
        });
        tv_my_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OT6400MyCollectionCodeActivity.class);
                popupWindow.dismiss();
            }
        });
        tv_my_appeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OT6114MyAppealHistoryActivity.class);
                popupWindow.dismiss();
            }
        });

    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        //在dismiss中恢复透明度
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

}
