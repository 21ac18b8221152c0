/*
 * Hosts the app's four main tabs (home, shopping mall, credit life and "mine") as fragments in one
 * container, shows one at a time, and fetches an advertisement image and the user's OTC info when
 * the screen loads. Tab clicks and an EventBus message both go through setTabSelection. That
 * method resets every tab's look with clearSelection, hides every created fragment with
 * hideFragments, then adds or shows the chosen one in a single transaction. The static
 * tabSelectIndex records the last selected tab, and onRestart reads it to post a refresh event for
 * that tab.
 */
package com.valnevo.blackdoplanet.viewController.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.AdvertisementApi;
import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.bean.AdvertisementBean;
import com.valnevo.blackdoplanet.bean.otcBean.OTCUserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.DeviceId;
import com.valnevo.blackdoplanet.common.view.BPWebviewActivity;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7000CreditLifeFragment;
import com.valnevo.blackdoplanet.viewController.home.HM1000HomeFragment;
import com.valnevo.blackdoplanet.viewController.mine.MN4000MineFragment;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8000ShoppingMallFragment;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageActivity extends BaseActivity implements View.OnClickListener {

    //tab文本
    private TextView homeText,infoText,findText,newsText;
    //tab图标及广告图
    private ImageView homeImage,infoImage,findImage,newsImage,img_adv;
    //tab布局
    private RelativeLayout homeLayout,infoLayout,findLayout,newsLayout;
    //fragment管理器
    private FragmentManager fragmentManager;
    //首页
    private HM1000HomeFragment homeFragment;
    //信用生活
    private CT7000CreditLifeFragment quotesFragment;
    //购物商城
    private SM8000ShoppingMallFragment shoppingMallFragment;
    //我的
    private MN4000MineFragment taskFragment;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
     * yet, so the first press always shows the toast.
     */
    private long firstTime = 0;

    /**
     * Page address from the last successful advertisement response; it stays null until
     * requestAdv's callback sets it.
     */
    private String url;

    /** 当前选中的tab */
    private static int tabSelectIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments the FragmentManager restores after the activity is recreated keep their tags,
        // so looking them up here reuses them instead of adding a second copy. This needs
        // fragmentManager, which initView assigns, to be set before this line runs.
        homeFragment = (HM1000HomeFragment) fragmentManager.findFragmentByTag("home");
        shoppingMallFragment = (SM8000ShoppingMallFragment) fragmentManager.findFragmentByTag("mall");
        quotesFragment = (CT7000CreditLifeFragment) fragmentManager.findFragmentByTag("credit");
        taskFragment = (MN4000MineFragment) fragmentManager.findFragmentByTag("mine");
        // Starts on the home tab. This hides any restored fragments and shows or creates the home
        // fragment.
        setTabSelection(0);
        // Lets onMoonEvent receive posts; onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_home_page;
    }

    @Override
    public void initView() {
        img_adv=(ImageView)findViewById(R.id.img_adv);
        img_adv.setOnClickListener(this);
        //首页tab
        homeImage = findViewById(R.id.home_image);
        homeText = findViewById(R.id.home_text);
        homeLayout = findViewById(R.id.home_layout);
        homeLayout.setOnClickListener(this);
        //信用生活tab
        infoImage = findViewById(R.id.info_image);
        infoText = findViewById(R.id.info_text);
        infoLayout = findViewById(R.id.info_layout);
        infoLayout.setOnClickListener(this);
        //我的tab
        findImage = findViewById(R.id.find_image);
        findText = findViewById(R.id.find_text);
        findLayout = findViewById(R.id.find_layout);
        findLayout.setOnClickListener(this);
        //商城tab
        newsImage = findViewById(R.id.news_image);
        newsText = findViewById(R.id.news_text);
        newsLayout = findViewById(R.id.news_layout);
        newsLayout.setOnClickListener(this);
        //fragment管理
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initDate() {
        requestAdv();
        requestOTCUserBean(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_layout:
                //点击“首页”tab动态显示对应的Fragment
                setTabSelection(0);
                // The advertisement image is shown only while the home tab is selected; every
                // other tab switch hides it.
                img_adv.setVisibility(View.VISIBLE);
                break;
            case R.id.info_layout:
                //点击“信用生活”tab动态显示对应的Fragment
                if (AppUtils.isLogin(this)) {
                    // Tab indexes follow setTabSelection's mapping, not the order of the layouts:
                    // credit life is 2, mall is 1 and "mine" is 3. If AppUtils.isLogin returns
                    // false, neither the tab nor the ad visibility changes.
                    setTabSelection(2);
                    img_adv.setVisibility(View.GONE);
                }
                break;
            case R.id.news_layout:
                //点击“商城”tab动态显示对应的Fragment
                if (AppUtils.isLogin(this)) {
                    setTabSelection(1);
                    img_adv.setVisibility(View.GONE);
                }
                break;
            case R.id.find_layout:
                //点击“我的”tab动态显示对应的Fragment
                if (AppUtils.isLogin(this)) {
                    setTabSelection(3);
                    img_adv.setVisibility(View.GONE);
                }
                break;
            case R.id.img_adv:
                // Opens the ad page in the web view with whatever url currently holds, which may
                // still be null if the ad request has not succeeded.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title","活动");
                startActivity(BPWebviewActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     * @param index 0首页，1商城，2信用生活，其他为我的
     */
    public void setTabSelection(int index) {
        //重置按钮
        clearSelection();
        //开启一个事务
        FragmentTransaction fs = fragmentManager.beginTransaction();
        //隐藏所有的Fragment
        hideFragments(fs);
        // Any index other than 0, 1 or 2 selects the "mine" tab, so both 3 and, for example, -1
        // show MN4000MineFragment.
        switch (index) {
            case 0:
                //当点击了首页tab时，改变控件的图片和文字颜色
                homeImage.setImageResource(R.mipmap.homepage_tabbar_shouye_pressed);
                homeText.setTextColor(ContextCompat.getColor(this, R.color.tab));
                // Each tag passed to fs.add must match the tag onCreate looks up ("home", "mall",
                // "credit", "mine"); otherwise restored fragments are not found and duplicates are
                // added.
                if (homeFragment == null) {
                    //如果HM1000HomeFragment为空，则创建并添加到界面上
                    homeFragment = new HM1000HomeFragment();
                    fs.add(R.id.content, homeFragment, "home");
                } else {
                    //如果不为空，则直接显示出来
                    fs.show(homeFragment);
                }
                break;
            case 1:
                //当点击了商城tab时，改变控件的图片和文字颜色
                newsImage.setImageResource(R.mipmap.homepage_tabbar_store_pressed);
                newsText.setTextColor(ContextCompat.getColor(this, R.color.tab));
                if (shoppingMallFragment == null) {
                    //如果SM8000ShoppingMallFragment为空，则创建并添加到界面上
                    shoppingMallFragment = new SM8000ShoppingMallFragment();
                    fs.add(R.id.content, shoppingMallFragment, "mall");
                } else {
                    //如果不为空，则直接显示出来
                    fs.show(shoppingMallFragment);
                }
                break;
            case 2:
                //当点击了信用生活tab时，改变控件的图片和文字颜色
                infoImage.setImageResource(R.mipmap.homepage_tabbar_creditlife_pressed);
                infoText.setTextColor(ContextCompat.getColor(this, R.color.tab));
                if (quotesFragment == null) {
                    //如果CT7000CreditLifeFragment为空，则创建并添加到界面上
                    quotesFragment = new CT7000CreditLifeFragment();
                    fs.add(R.id.content, quotesFragment, "credit");
                } else {
                    //如果不为空，则直接显示出来
                    fs.show(quotesFragment);
                }
                break;
            default:
                //当点击了我的tab时，改变控件的图片和文字颜色
                findImage.setImageResource(R.mipmap.homepage_tabbar_me_pressed);
                findText.setTextColor(ContextCompat.getColor(this, R.color.tab));
                if (taskFragment == null) {
                    //如果MN4000MineFragment为空，则创建并添加到界面上
                    taskFragment = new MN4000MineFragment();
                    fs.add(R.id.content, taskFragment, "mine");
                } else {
                    //如果不为空，则直接显示出来
                    fs.show(taskFragment);
                }
                break;
        }
        //提交事务
        fs.commit();

        // Stored only after commit, so onRestart sees the tab that was last requested.
        tabSelectIndex = index;
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // Puts all four tabs into their unselected icon and colour so that setTabSelection only
        // has to highlight one.
        homeImage.setImageResource(R.mipmap.homepage_tabbar_shouye_normal);
        homeText.setTextColor(ContextCompat.getColor(this, R.color.tab_title_default));
        infoImage.setImageResource(R.mipmap.homepage_tabbar_creditlife__normal);
        infoText.setTextColor(ContextCompat.getColor(this, R.color.tab_title_default));
        newsImage.setImageResource(R.mipmap.homepage_tabbar_store_normal);
        newsText.setTextColor(ContextCompat.getColor(this, R.color.tab_title_default));
        findImage.setImageResource(R.mipmap.homepage_tabbar_me_normal);
        findText.setTextColor(ContextCompat.getColor(this, R.color.tab_title_default));
    }

    /**
     * Requests the ad asynchronously with the device id. On success it loads the icon into img_adv
     * and stores the page address in url. A failure is ignored, so the image and url stay as they
     * were.
     */
    public void requestAdv() {
        AdvertisementApi advertisementApi = ApiServiceManager.createRetrofit("https://ads.service.example/").create(AdvertisementApi.class);
        final Call<AdvertisementBean> callShops = advertisementApi.getAdvertisement("13570","12370",DeviceId.id(this));
        callShops.enqueue(new Callback<AdvertisementBean>() {
            @Override
            public void onResponse(Call<AdvertisementBean> call, Response<AdvertisementBean> response) {
                // Only a successful HTTP response whose body code is 0 updates the image and url.
                if (response.isSuccessful() && response.body().getCode()==0) {
                    Glide.with(getApplicationContext()).load( response.body().getData().getIconUrl() ).into(img_adv);
                    url=response.body().getData().getPageUrl();
                }
            }

            @Override
            public void onFailure(Call<AdvertisementBean> call, Throwable t) {

            }
        });
    }


    /**
     * 将所有的Fragment都置为隐藏状态。
     * @param fs 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction fs) {
        // Only fragments that have already been created are hidden; a null field means that tab
        // has never been opened, so there is nothing in the container to hide.
        if (homeFragment != null) {
            fs.hide(homeFragment);
        }

        if (quotesFragment != null) {
            fs.hide(quotesFragment);
        }

        if (shoppingMallFragment != null) {
            fs.hide(shoppingMallFragment);
        }

        if (taskFragment != null) {
            fs.hide(taskFragment);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Implements press-back-twice-to-exit: a second back release within 2000 ms of the toast
        // ends the process.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // Example: with firstTime 0 and a press at 10000, the difference 10000 is over 2000,
            // so the toast shows and firstTime becomes 10000. A press at 11500 gives 1500, so the
            // process exits. A gap of exactly 2000 also exits because the test is strictly
            // greater.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                // Returning true consumes the back press, so the activity is not finished by the
                // default handling.
                return true;
            } else {
                System.exit(0);
            }
        }
        // Other keys, and a back release that triggered exit, fall through to the default
        // handling.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {
        // Only the message "0" is handled: it switches to the "mine" tab and hides the ad, the
        // same result as tapping that tab but without the login check.
        if (messageEvent.getMessage().equals("0")) {
            setTabSelection(3);
            img_adv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A login opened from a tab's login gate returns here, and the OTC screens need the new
        // user's OTC info.
        requestOTCUserBean(this);
        // When the user returns to this activity, index 0 posts REFRESH_HOME_DRILL and index 3
        // (mine) posts REFRESH_MINE_INFO. Other tabs post nothing.
        if (tabSelectIndex==0) {
            EventBus.getDefault().post(new MessaageEvenBus(Constant.REFRESH_HOME_DRILL));//发送首页矿机收益刷新消息
        }
        if (tabSelectIndex==3) {
            EventBus.getDefault().post(new MessaageEvenBus(Constant.REFRESH_MINE_INFO));//发送刷新个人信息消息
        }
    }

    /**
     * Fetches the current user's OTC info and saves it through CommonUtils. The activity parameter
     * receives the toasts and the network check, so a caller can pass any BaseActivity.
     */
    public void requestOTCUserBean(final BaseActivity activity) {
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.service.example/").create(OTCApi.class);
        // baseToken and baseUid are inherited from BaseActivity and identify the user for the
        // request.
        final Call<OTCUserBean> callShops = otcApi.getOTCUserBean(baseToken,baseUid);
        callShops.enqueue(new Callback<OTCUserBean>() {
            @Override
            public void onResponse(Call<OTCUserBean> call, Response<OTCUserBean> response) {
                // The body is read only when CleanUserInfo.token returns true. A body code of 0
                // saves the info; any other code shows the server's msg.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode()==0) {
                        OTCUserBean otcUserBean = response.body();
                        CommonUtils.saveOTCUserInfo(activity, otcUserBean);
                    } else {
                        activity.showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<OTCUserBean> call, Throwable t) {
                // On failure, a connected device shows the exception message and an unconnected
                // one shows a fixed "no network" toast.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
            }
        });
    }
}
