/*
 * Shows a tabbed news screen: eight category fragments sit in a ViewPager whose tab strip is a
 * MagicIndicator fed by the deafult_tab string array, plus a reward icon tied to two server calls.
 * initView looks up the views, creates the fragments and caches Resources. initDate then fills the
 * fragment list, attaches the adapter and builds the indicator. For a logged-in user it also asks
 * requestNewsAward whether a reward is waiting, and a waiting reward reveals img_drill. Tapping
 * img_drill opens a dialog whose confirm button calls requestNewsReceive, which hides the icon
 * once the claim succeeds; onRestart repeats the award check.
 */
package com.valnevo.blackdoplanet.viewController.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.NewsInterestApi;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.view.DefultViewPagerAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Although named like a fragment, this class is an activity: it extends BaseActivity and hosts the
 * fragments itself through getSupportFragmentManager.
 */
public class NW5000NewsFragment extends BaseActivity  {
    /**
     * Tab titles. Position i titles the fragment at position i of fragments, so the array order
     * must match the order of the adds in initDate.
     */
    private String[] mCategoryEntityList;
    /**
     * Cached in initView and first read in initDate, like fragments, so initView must run before
     * initDate.
     */
    private Resources res;

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private CommonNavigator commonNavigator;
    //各分类的Fragment
    private List<Fragment> fragments;
    private NW5100RecommendNewsFragment recommendNewsFragment;
    private NW5100LocalNewsFragment localNewsFragment;
    private NW5100VideoNewsFragment videoNewsFragment;
    private NW5100HotspotNewsFragment hotspotNewsFragment;
    private NW5100EntertainmentNewsFragment entertainmentNewsFragment;
    private NW5100HouseNewsFragment houseNewsFragment;
    private NW5100SportsNewsFragment sportsNewsFragment;
    private NW5100CoinNewsFragment coinNewsFragment;
    private DefultViewPagerAdapter adapter;
    /**
     * Reward icon, made visible by requestNewsAward and hidden by requestNewsReceive after a
     * successful claim.
     */
    private ImageView img_drill;

    @Override
    public int getLayout() {
        return R.layout.nw5000_news_fragment;
    }

    @Override
    public void initView() {
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        img_drill = (ImageView) findViewById(R.id.img_drill);

        recommendNewsFragment = new NW5100RecommendNewsFragment();
        localNewsFragment = new NW5100LocalNewsFragment();
        videoNewsFragment = new NW5100VideoNewsFragment();
        hotspotNewsFragment = new NW5100HotspotNewsFragment();
        entertainmentNewsFragment = new NW5100EntertainmentNewsFragment();
        houseNewsFragment = new NW5100HouseNewsFragment();
        sportsNewsFragment = new NW5100SportsNewsFragment();
        coinNewsFragment = new NW5100CoinNewsFragment();
        fragments = new ArrayList<Fragment>();

        res = getResources();

        // The dialog offers the claim. The confirm button sends it only when AppUtils.isUserLogin
        // passes, and it identifies the claimant by the uuid from CommonUtils.getUserInfo.
        img_drill.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(NW5000NewsFragment.this)
                        .setMessage("恭喜你获得20黑钻")
                        .setPositiveButton("领取", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if(AppUtils.isUserLogin(NW5000NewsFragment.this)){
                                    requestNewsReceive(NW5000NewsFragment.this, CommonUtils.getUserInfo(NW5000NewsFragment.this).getResult().getUuid());
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog and leaves img_drill shown, so the reward
                        // can still be claimed later.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
            }
        });
    }

    @Override
    public void initDate() {
        mCategoryEntityList = res.getStringArray(R.array.deafult_tab);
        // The add order fixes page positions 0 to 7, which must line up with mCategoryEntityList.
        fragments.add(recommendNewsFragment);
        fragments.add(localNewsFragment);
        fragments.add(videoNewsFragment);
        fragments.add(hotspotNewsFragment);
        fragments.add(entertainmentNewsFragment);
        fragments.add(houseNewsFragment);
        fragments.add(sportsNewsFragment);
        fragments.add(coinNewsFragment);

        adapter = new DefultViewPagerAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        initMagicIndicator();

        // Only logged-in users are asked about a pending reward, so guests never get img_drill
        // from this path.
        if(AppUtils.isUserLoginNoToast(this)) {
            requestNewsAward(NW5000NewsFragment.this, CommonUtils.getUserInfo(this).getResult().getUuid());
        }
    }

    //加载指示器导航
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(this);
        // A pivot of 0.35 keeps the selected title about a third of the way in from the left when
        // the strip scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while the titles are unset, so the navigator builds no tabs without
                // data.
                return mCategoryEntityList == null ? 0 : mCategoryEntityList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mCategoryEntityList[index].toString());
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.nav_title_default));//普通显示颜色
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.nav_title_presss));//选中显示颜色
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to that page, and the indicator follows
                        // through the binding made at the end of this method.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 25dp width instead of matching
                // each title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 25));
                linePagerIndicator
                        .setColors(getResources().getColor(R.color.title_default));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set draws nothing, but its 15dp intrinsic width spaces the
        // titles apart.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(NW5000NewsFragment.this, 15);
            }
        });

        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(mMagicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        // Binds indicator and pager, so swipes move the underline and highlight the current title.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Asks the server whether the user has a reward pending, sending the saved user_token and the
     * uid. When CleanUserInfo.token rejects the response, nothing else happens. A code of 0 shows
     * img_drill; any other code, or a failure, leaves the icon as it was.
     */
    void requestNewsAward(final BaseActivity activity, String uid){
        NewsInterestApi newsInterestApi = ApiServiceManager.createRetrofit("https://api.newsapp.example/").create(NewsInterestApi.class);
        Call<JsonObject> callShops = newsInterestApi.getNewInterest(PreferencesUtils.getString(activity, "user_token"), uid);
        //请求
        callShops.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    return;
                }
                if (Integer.valueOf(String.valueOf(response.body().get("code"))) == 0) {
                    img_drill.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Claims the reward. The loading dialog shown first is hidden on every path: after any
     * response, whether or not CleanUserInfo.token accepts it, and after a failure.
     */
    void requestNewsReceive(final BaseActivity activity, String uid){
        activity.showLoadingDialog();
        NewsInterestApi newsInterestApi = ApiServiceManager.createRetrofit("https://api.newsapp.example/").create(NewsInterestApi.class);
        Call<JsonObject> callShops = newsInterestApi.setNewInterest(PreferencesUtils.getString(activity, "user_token"), uid);
        //请求
        callShops.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                } else{
                    // Code 0 means the claim went through, so the icon is hidden and cannot
                    // trigger a second claim. Any other code is shown raw as a toast.
                    if (Integer.valueOf(String.valueOf(response.body().get("code"))) == 0) {
                        showToast("领取成功");
                        img_drill.setVisibility(View.GONE);
                    } else{
                        showToast(response.body().get("code").toString());
                    }
                }
                activity.hideLoadingDialog();
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failure shows the exception message when a network is present and a fixed
                // no-network message otherwise.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    /**
     * Re-checks the reward each time the activity returns from being stopped, so img_drill
     * reflects any reward granted in the meantime. A logged-out user triggers no request.
     */
    @Override
    protected   void   onRestart() {
        super.onRestart();
        if(AppUtils.isUserLoginNoToast(this)) {
            requestNewsAward(this, CommonUtils.getUserInfo(this).getResult().getUuid());
        }
    }
}
