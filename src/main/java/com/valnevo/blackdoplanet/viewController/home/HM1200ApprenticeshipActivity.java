/*
 * Screen for the user's master and apprentice ties. It shows a header filled from a network
 * request, two pages switched by tabs or by swiping, and a share board that sends an invitation
 * link. initView finds the views and wires the clicks. initDate starts the header request for a
 * logged-in user and builds the two-fragment pager, so it relies on view_pager having been found
 * by initView. The pending request is kept so onDestroy can cancel it, and share results go to a
 * listener that holds the activity only weakly.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.NavigationTeacherApi;
import com.valnevo.blackdoplanet.bean.TeacherBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.view.DefultViewPagerAdapter;
import com.valnevo.blackdoplanet.common.view.MyViewPager;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * desc：师徒
 */

public class HM1200ApprenticeshipActivity extends BaseActivity {

    private TextView tv_share;
    private ImageView img_back;
    private TextView tv_invitation;//邀请
    /**
     * Rebuilt by initSharePop on each tap of the share button.
     */
    private ShareAction mShareAction;//分享
    /**
     * Created once in initView and reused for every share started from the board.
     */
    private UMShareListener mShareListener;

    private TextView tv_nowname;
    private ImageView img_icon;
    private TextView tv_master;
    private TextView tv_money;
    private TextView tv_drill;

    private TextView tv_shoutu;
    private TextView tv_liebiao;
    private MyViewPager view_pager;
    //Fragment集合
    private List<Fragment> fragmentList;
    //适配器
    private DefultViewPagerAdapter viewPagerAdapter;
    /**
     * Page 0 is ruleFragment and page 1 is listFragment, matching the tv_shoutu and tv_liebiao
     * tabs that select them.
     */
    private HM1220ApprenticeRuleFragment ruleFragment;
    private HM1230ApprenticeListFragment listFragment;
    /**
     * The last header request started; onDestroy cancels it, and the failure callback then returns
     * early.
     */
    private Call<TeacherBean> navigationCall;
    @Override
    public int getLayout() {
        return R.layout.hm1200_apprenticeship_activity;
    }

    @Override
    public void initView() {
        tv_share = (TextView) findViewById(R.id.tv_share);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_invitation = (TextView) findViewById(R.id.tv_invitation);

        mShareListener = new CustomShareListener(this);
        tv_nowname = findViewById(R.id.tv_nowname);
        img_icon = findViewById(R.id.img_icon);
        tv_master = findViewById(R.id.tv_master);
        tv_money = findViewById(R.id.tv_money);
        tv_drill = findViewById(R.id.tv_drill);
        tv_shoutu = findViewById(R.id.tv_shoutu);
        tv_liebiao = findViewById(R.id.tv_liebiao);
        view_pager = findViewById(R.id.view_pager);
        // Highlights the first tab before any tap or swipe.
        selectionViewPager(0);
        //分享
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSharePop();
            }
        });
        //返回
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //邀请
        tv_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens TextActivity through an inherited startActivity overload, passing teacher.
                startActivity(TextActivity.class, "teacher");
            }
        });

        tv_shoutu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionViewPager(0);
            }
        });
        tv_liebiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionViewPager(1);
            }
        });
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping a tab.
                selectionViewPager(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        view_pager.setFocusable(false);

    }

    @Override
    public void initDate() {
        // The header request runs only for a logged-in user; the pager is built either way.
        if (AppUtils.isUserLogin(HM1200ApprenticeshipActivity.this)) {
            requestNavigation(baseUid);
        }
        //初始化Fragment集合
        fragmentList = new ArrayList<>();
        ruleFragment = new HM1220ApprenticeRuleFragment();
        listFragment = new HM1230ApprenticeListFragment();
        fragmentList.add(ruleFragment);
        fragmentList.add(listFragment);
        //初始化ViewPager适配器
        viewPagerAdapter = new DefultViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        //给ViewPager设置适配器
        view_pager.setAdapter(viewPagerAdapter);
    }

    public void requestNavigation(String uid) {
        // Base URL for the Retrofit instance; the endpoint path comes from NavigationTeacherApi.
        final String url = "https://api.planet-app.example/";
        Retrofit retrofit = ApiServiceManager.createRetrofit(url);
        // The request sends the token saved under user_token together with the given uid.
        NavigationTeacherApi navigatListApi = retrofit.create(NavigationTeacherApi.class);
        //请求师徒信息
        Call<TeacherBean> callShops = navigatListApi.getNavigationTeacher(PreferencesUtils.getString(HM1200ApprenticeshipActivity.this, "user_token"), uid);
        navigationCall = callShops;
        callShops.enqueue(new retrofit2.Callback<TeacherBean>() {
            @Override
            public void onResponse(Call<TeacherBean> call, Response<TeacherBean> response) {
                // CleanUserInfo.token checks the HTTP result first, using success, message, code
                // and error body. When it returns false the callback stops before the body is
                // read.
                if (!CleanUserInfo.token(HM1200ApprenticeshipActivity.this, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    return;
                }
                // A body code of 0 fills the name, the avatar and the three counts; any other code
                // shows the server's msg in a toast.
                if (response.body().getCode() == 0) {
                    TeacherBean.ResultBean bean = response.body().getResult();
                    tv_nowname.setText(bean.getNowname());
                    //头像
                    Glide.with(HM1200ApprenticeshipActivity.this)
                            .load(bean.getImage())
                            .error(R.drawable.medal)
                            .into(img_icon);
                    tv_master.setText(String.valueOf(bean.getSlave()));
                    tv_money.setText(String.valueOf(bean.getRmb()));
                    tv_drill.setText(String.valueOf(bean.getHz()));
                } else {
                    Toast.makeText(HM1200ApprenticeshipActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<TeacherBean> call, Throwable t) {
                // A call cancelled in onDestroy arrives here and is ignored, so no toast appears
                // after the screen closes.
                if (call.isCanceled()) {
                    return;
                }
                // With a connection the request's own error message is shown; without one, a
                // no-network toast is shown.
                if (AppUtils.isNetworkConnected(HM1200ApprenticeshipActivity.this)) {
                    Toast.makeText(HM1200ApprenticeshipActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HM1200ApprenticeshipActivity.this, "无网络", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Resets both tabs to the plain background so selectionViewPager can then highlight just one.
     */
    void initViewPagerButton() {
        tv_shoutu.setBackgroundColor(getResources().getColor(R.color.tudi_bg));
        tv_liebiao.setBackgroundColor(getResources().getColor(R.color.tudi_bg));

    }

    //切换页签并高亮对应按钮
    void selectionViewPager(int position) {
        initViewPagerButton();
        // Only positions 0 and 1 have cases. Any other value leaves both tabs plain and the page
        // unchanged.
        switch (position) {
            case 0:
                tv_shoutu.setBackgroundResource(R.drawable.white_shap2);
                view_pager.setCurrentItem(0);
                break;
            case 1:
                tv_liebiao.setBackgroundResource(R.drawable.white_shap2);
                view_pager.setCurrentItem(1);

                break;
        }
    }

    /**
     * 分享面板，设置显示哪些分享途径及分享的内容
     */
    public void initSharePop() {
        // The board offers six platforms; the shared content is built only after the user picks
        // one.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The link carries the user's invitation code, read from the inherited
                        // baseUserBean when a platform is picked.
                        UMWeb web = new UMWeb("http://game.planet-app.example/redPacket/?invitCode=" + baseUserBean.getResult().getInvitCode());
                        web.setTitle("黑钻星球");
                        web.setDescription("邀请您加入黑钻星球, 玩游戏、看资讯得黑钻，IPhone X 等你来拿！");
                        UMImage image = new UMImage(HM1200ApprenticeshipActivity.this, R.drawable.ic_launcher);//在这里放分享的图片
                        web.setThumb(image);
                        // A second ShareAction sends to the picked platform and reports results
                        // through mShareListener.
                        new ShareAction(HM1200ApprenticeshipActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
        mShareAction.open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share SDK, which completes shares that return
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 下面的内容都是分享相关
     */
    private static class CustomShareListener implements UMShareListener {

        /**
         * A weak reference lets the activity be garbage-collected even while the share SDK still
         * holds this listener.
         */
        private WeakReference<BaseActivity> mActivity;

        private CustomShareListener(BaseActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {


            if (platform.name().equals("WEIXIN_FAVORITE")) {
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {

                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failure shows a toast unless the platform is one of those listed here.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Every cancel shows a toast naming the platform.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until requestNavigation runs, which happens only for a logged-in user.
        if (navigationCall != null) {
            navigationCall.cancel();
        }
        // Lets the share SDK release what it keeps for this activity.
        UMShareAPI.get(this).release();
    }
}
