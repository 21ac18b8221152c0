/*
 * Shows the user's credit rating, credit score and the verification state of four accounts (phone,
 * QQ, WeChat, Weibo), with the device's current date as the assessment date. initDate clears three
 * binding flags and starts two independent Retrofit requests, one for verification state and one
 * for the score. Each request shows the loading dialog when it starts and hides it when it
 * finishes. The verification response sets the flags that onClick reads, so tapping a social row
 * starts an Umeng login only while that account is still unverified. The activity stays registered
 * on EventBus until onDestroy, and it forwards activity results to UMShareAPI so those logins can
 * complete.
 */
package com.valnevo.blackdoplanet.viewController.creditlife;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.LoanApi;
import com.valnevo.blackdoplanet.bean.AuthenticationBean;
import com.valnevo.blackdoplanet.bean.CreditUserInfoBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.main.UMLoginUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CT7320MyCreditScoreActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_state;
    private TextView tv_secode;
    private TextView tv_time;

    private RelativeLayout rl_phone;
    private RelativeLayout rl_wechat;
    private RelativeLayout rl_qq;
    private RelativeLayout rl_weibo;

    private TextView tv_phone;
    private TextView tv_weixin;
    private TextView tv_qq;
    private TextView tv_weibo;

    /**
     * Each flag is true once the server reports that account as verified; onClick skips the login
     * flow for a flag that is true.
     */
    private boolean isqq;
    private boolean isweibo;
    private boolean isweixin;

    @Override
    public int getLayout() {
        return R.layout.ct7320_mycreditscore_activity;
    }

    @Override
    public void initView() {
        setTitle("我的信用分");
        setBackVisibily();
        // Paired with the unregister in onDestroy; the subscriber method onMoonEvent only receives
        // events between these two calls.
        EventBus.getDefault().register(this);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_secode = (TextView) findViewById(R.id.tv_secode);
        tv_time = (TextView) findViewById(R.id.tv_time);

        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_weibo = (RelativeLayout) findViewById(R.id.rl_weibo);

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_weixin = (TextView) findViewById(R.id.tv_weixin);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_weibo = (TextView) findViewById(R.id.tv_weibo);

        rl_phone.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_weibo.setOnClickListener(this);

        // The pattern uses year, month and day characters with zero-padded two-digit month and
        // day. It formats the device clock at view creation rather than a time from the server.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        tv_time.setText("评估时间："+simpleDateFormat.format(date));

    }

    @Override
    public void initDate() {

        // Resetting before the requests means a tap that comes before the verification response
        // treats every account as unverified and starts a login.
        isqq = false;
        isweibo = false;
        isweixin = false;

        // The two calls run concurrently and either may answer first; each fills its own views and
        // hides the loading dialog on its own.
        requestAuthenticatio(this);
        requestUserInfo(this);
    }

    @Override
    public void onClick(View view) {
        // The phone row also has this listener, but it has no case here, so tapping it falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.rl_qq:
                if(!isqq) {
                    // Removes any stored authorization for the platform first, so the login that
                    // follows asks again. The third argument is a per-platform code: "1", "2" and
                    // "3".
                    UMLoginUtils.umengDeleteOauth(this, SHARE_MEDIA.QQ);
                    UMLoginUtils.shareLoginUmeng(this, SHARE_MEDIA.QQ,"1",false);
                }
                break;
            case R.id.rl_wechat:
                if(!isweixin) {
                    UMLoginUtils.umengDeleteOauth(this, SHARE_MEDIA.WEIXIN);
                    UMLoginUtils.shareLoginUmeng(this, SHARE_MEDIA.WEIXIN,"2",false);
                }
                break;
            case R.id.rl_weibo:

                if(!isweibo) {
                    UMLoginUtils.umengDeleteOauth(this, SHARE_MEDIA.SINA);
                    UMLoginUtils.shareLoginUmeng(this, SHARE_MEDIA.SINA,"3",false);
                }
                break;
        }
    }

    /**
     * Builds a fresh Retrofit client and LoanApi on every call and sends the baseToken and baseUid
     * fields inherited from BaseActivity.
     */
    void requestAuthenticatio(BaseActivity activity) {
        activity.showLoadingDialog();
        LoanApi loanApi = ApiServiceManager.createRetrofit("https://api.sample-service.example/").create(LoanApi.class);
        Call<AuthenticationBean> callShops = loanApi.getAuthentication(baseToken,baseUid);
        callShops.enqueue(new Callback<AuthenticationBean>() {

            @Override
            public void onResponse(Call<AuthenticationBean> call, Response<AuthenticationBean> response) {
                // CleanUserInfo.token checks the HTTP outcome and the body is read only when it
                // returns true. The loading dialog is hidden in either case.
                boolean token = CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody());
                if (token) {
                    // A code of 0 counts as success; any other code shows the server's message
                    // instead of updating the labels.
                    if (response.body().getCode() == 0) {

                        // The flags come from the same result as the labels below, so what onClick
                        // allows matches what the screen shows. The phone state sets only a label
                        // and no flag.
                        isqq = response.body().getResult().isQq();
                        isweibo = response.body().getResult().isWeibo();
                        isweixin = response.body().getResult().isWechat();

                        // Each of the four labels shows one of two fixed texts, verified or
                        // unverified, chosen by the matching boolean in the result.
                        if (response.body().getResult().isPhone()) {
                            tv_phone.setText("已认证");
                        } else {
                            tv_phone.setText("未认证");
                        }

                        if (response.body().getResult().isQq()) {
                            tv_qq.setText("已认证");
                        } else {
                            tv_qq.setText("未认证");
                        }

                        if (response.body().getResult().isWechat()) {
                            tv_weixin.setText("已认证");
                        } else {
                            tv_weixin.setText("未认证");
                        }

                        if (response.body().getResult().isWeibo()) {
                            tv_weibo.setText("已认证");
                        } else {
                            tv_weibo.setText("未认证");
                        }

                    } else {
                        showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();

            }

            @Override
            public void onFailure(Call<AuthenticationBean> call, Throwable t) {
                // For a transport failure the toast depends on connectivity: with a network it
                // shows the exception message, without one it shows a fixed no-network text.
                if (activity.isNetworkConnected()) {//有网络
                    activity.showToast(t.getMessage());
                } else {//无网络
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }

        });
    }

    /**
     * Works like requestAuthenticatio, but fills the rating and score views. The parameter is an
     * activity despite its name.
     */
    void requestUserInfo(BaseActivity  fragment) {
        fragment.showLoadingDialog();
        LoanApi loanApi = ApiServiceManager.createRetrofit("https://api.sample-service.example/").create(LoanApi.class);
        Call<CreditUserInfoBean> callShops = loanApi.getCreditUserInfo(baseToken,baseUid);
        callShops.enqueue(new Callback<CreditUserInfoBean>() {

            @Override
            public void onResponse(Call<CreditUserInfoBean> call, Response<CreditUserInfoBean> response) {
                boolean token = CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody());
                if (token) {
                    if (response.body().getCode() == 0) {
                        tv_state.setText(response.body().getResult().getRating());
                        // String.valueOf turns the score into text before setText. A bare int
                        // passed to setText would select the string-resource overload instead.
                        tv_secode.setText(String.valueOf(response.body().getResult().getCreditScore()));

                    } else {
                        showToast(response.body().getMsg());
                    }
                }
                fragment.hideLoadingDialog();

            }

            @Override
            public void onFailure(Call<CreditUserInfoBean> call, Throwable t) {
                if (fragment.isNetworkConnected()) {//有网络
                    fragment.showToast(t.getMessage());
                } else {//无网络
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to Umeng so the login started from onClick can deliver its outcome;
        // nothing else is handled here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can show toasts directly. Message "3" is matched but does
     * nothing, "6" shows an already-bound toast, and any other message is ignored; none of them
     * refresh the flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {

        if (messageEvent.getMessage().equals("3")) {
        } else if (messageEvent.getMessage().equals("6")) {
            showToast("此账号已绑定");
        }
    }

}
