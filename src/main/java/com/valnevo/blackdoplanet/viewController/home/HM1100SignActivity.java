/*
 * initDate loads the sign-in state, and showSignInfo fills the streak, balance, award and node
 * texts. It also copies signToday into the field the button listener reads. A tap calls
 * requestSign only while that flag is false. A successful sign-in reloads the info, and that
 * reload is what flips both the flag and the button text. Both requests send baseToken and baseUid
 * and read the body only after CleanUserInfo.token returns true. Each path of each request,
 * response or failure, hides the loading dialog it opened.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.SignInfoApi;
import com.valnevo.blackdoplanet.api.SignTodayApi;
import com.valnevo.blackdoplanet.bean.SignInBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 每日签到: the streak, today's award and the two streak rewards, a sign-in button that works once
 * a day, and the sign-in rules.
 */
public class HM1100SignActivity extends BaseActivity {
    /**
     * The six TextViews are bound in initView.
     */
    private TextView tv_days, tv_hz, tv_award, tv_node1, tv_node2, tv_sign;
    /** Set from the last info response, so a second tap is refused without a request. */
    private boolean signToday;

    @Override
    public int getLayout() {
        return R.layout.hm1100_sign_activity;
    }

    @Override
    public void initView() {
        setTitle("每日签到");
        setBackVisibily();
        tv_days = (TextView) findViewById(R.id.tv_days);
        tv_hz = (TextView) findViewById(R.id.tv_hz);
        tv_award = (TextView) findViewById(R.id.tv_award);
        tv_node1 = (TextView) findViewById(R.id.tv_node1);
        tv_node2 = (TextView) findViewById(R.id.tv_node2);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        // The flag is false until the first info response arrives, so a tap before then sends a
        // sign request.
        tv_sign.setOnClickListener(v -> {
            if (signToday) {
                showToast("今日已签到");
            } else {
                requestSign();
            }
        });
        findViewById(R.id.tv_rule).setOnClickListener(v -> startActivity(TextActivity.class, "sign"));
    }

    @Override
    public void initDate() {
        requestSignInfo();
    }

    //签到信息
    void requestSignInfo() {
        showLoadingDialog();
        // A fresh service is built for each request.
        SignInfoApi signInfoApi = ApiServiceManager.createRetrofit("https://api.service.example/").create(SignInfoApi.class);
        signInfoApi.getSignInfo(baseToken, baseUid).enqueue(new Callback<SignInBean>() {
            @Override
            public void onResponse(Call<SignInBean> call, Response<SignInBean> response) {
                if (CleanUserInfo.token(HM1100SignActivity.this, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // A result of null counts as a failure and shows the server's msg instead.
                    if (response.body().getCode() == 0 && response.body().getResult() != null) {
                        showSignInfo(response.body().getResult());
                    } else {
                        showToast(response.body().getMsg());
                    }
                }
                // The dialog is hidden whether or not the token check passed.
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<SignInBean> call, Throwable t) {
                // Offline, the user sees 无网络 instead of the exception text.
                showToast(isNetworkConnected() ? t.getMessage() : "无网络");
                hideLoadingDialog();
            }
        });
    }

    void showSignInfo(SignInBean.ResultBean result) {
        // The flag is set before the texts, so the button label at the end matches it.
        signToday = result.isSignToday();
        tv_days.setText("已连续签到" + result.getSignDays() + "天");
        tv_hz.setText("黑钻：" + result.getHz());
        tv_award.setText("今日签到可得" + result.getSignAward() + "黑钻");
        // The two nodes are the streak lengths that pay an extra reward; a missing node is hidden.
        if (result.getNodeSign_1() != null) {
            // The node text reads like 连续签到7天，奖励50黑钻, built from signDay and hzAward.
            tv_node1.setText("连续签到" + result.getNodeSign_1().getSignDay() + "天，奖励" + result.getNodeSign_1().getHzAward() + "黑钻");
        }
        if (result.getNodeSign_2() != null) {
            tv_node2.setText("连续签到" + result.getNodeSign_2().getSignDay() + "天，奖励" + result.getNodeSign_2().getHzAward() + "黑钻");
        }
        tv_sign.setText(signToday ? "今日已签到" : "签到");
    }

    //签到
    void requestSign() {
        showLoadingDialog();
        SignTodayApi signTodayApi = ApiServiceManager.createRetrofit("https://api.service.example/").create(SignTodayApi.class);
        signTodayApi.getSignInfo(baseToken, baseUid).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Hidden first: a success reloads the info, which shows the dialog again.
                hideLoadingDialog();
                if (CleanUserInfo.token(HM1100SignActivity.this, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // The raw JsonObject is read by key, and a code of 0 means the sign-in
                    // succeeded.
                    if (response.body().get("code").getAsInt() == 0) {
                        showToast("签到成功");
                        // The streak and the day's state come back from the server.
                        requestSignInfo();
                    } else {
                        // For any other code, the server's msg string is shown.
                        showToast(response.body().get("msg").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Offline, the user sees 无网络; otherwise the failure's own message is shown.
                showToast(isNetworkConnected() ? t.getMessage() : "无网络");
                hideLoadingDialog();
            }
        });
    }
}
