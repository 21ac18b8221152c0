/*
 * Second step of resetting the trade password: the user types a six-character password, and it is
 * sent together with the ticket received from the previous screen. A hidden-style EditText drives
 * six dot ImageViews, and the save button is enabled only at exactly six characters. The watcher
 * set up in initView reads mList, which initDate builds, so initDate must have run before the
 * first edit. Every parsed server answer, success or error, closes the screen.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.PiggyBankApi;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的—密码找回
 */
public class MN4331PassWordActivity extends BaseActivity {
    /**
     * The six dot views in order num1 to num6; dot i is shown when i is less than the current
     * input length.
     */
    private List<ImageView> mList;
    private EditText et_password;
    private ImageView num1,num2,num3,num4,num5,num6;
    private TextView tv_forget,tv_tips;
    private TextView tv_save_password;
    private String uid;
    private Bundle bundle;
    @Override
    public int getLayout() {
        return R.layout.mn4511_password_activity;
    }

    @Override
    public void initView() {
        setBackVisibily();
        et_password = findViewById(R.id.et_password);
        num1 = findViewById(R.id.num1);
        num2 = findViewById(R.id.num2);
        num3 = findViewById(R.id.num3);
        num4 = findViewById(R.id.num4);
        num5 = findViewById(R.id.num5);
        num6 = findViewById(R.id.num6);
        tv_forget = findViewById(R.id.tv_forget);
        tv_tips = findViewById(R.id.tv_tips);
        tv_save_password = findViewById(R.id.tv_save_password);
        tv_save_password.setText("确认修改");
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit first disables the button, greys it and hides all dots, and then
                // re-shows them from the current length. For example "123" shows num1 to num3 with
                // the button still disabled; a sixth character enables it. Lengths above six would
                // index past mList, so input is assumed to stay at six characters or fewer.
                tv_save_password.setEnabled(false);
                tv_save_password.setBackgroundResource(R.drawable.sure_of_deposit_nor);
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < s.length(); i++) {
                    mList.get(i).setVisibility(View.VISIBLE);
                }
                if(s.length()==6){
                    tv_save_password.setEnabled(true);
                    tv_save_password.setBackgroundResource(R.drawable.sure_of_deposit);
                }
            }
        });
        // uid is set only for a logged-in user; otherwise it stays null and is sent as null.
        if(AppUtils.isUserLogin(this)){
            uid = CommonUtils.getUserInfo(this).getResult().getUuid();
        }
        tv_save_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getIntentData supplies the ticket that MN4330ChangePassWordActivity passed in;
                // it is sent as the code parameter.
                requestNewPassWord(MN4331PassWordActivity.this, uid, getIntentData(), et_password.getText().toString());
            }
        });
        tv_forget.setVisibility(View.GONE);
    }

    @Override
    public void initDate() {
        mList = new ArrayList<>();
        mList.add(num1);
        mList.add(num2);
        mList.add(num3);
        mList.add(num4);
        mList.add(num5);
        mList.add(num6);
        bundle = getIntent().getExtras();
        setTitle("重置交易密码");
        tv_tips.setText("请重新输入交易密码，用于交易验证");
    }

    //设置新密码
    void requestNewPassWord(final BaseActivity activity, String uid, String code, String password) {
        activity.showLoadingDialog();
        PiggyBankApi piggyBankApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(PiggyBankApi.class);
        Call<JsonObject> callShops = piggyBankApi.getForgetPassword(PreferencesUtils.getString(activity, "user_token"), uid, code, password);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // String.valueOf of the JSON element is parsed as an integer, so "code" must
                    // be a numeric JSON value.
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        showToast("设置成功");
                        finish();
                    } else {
                        showToast(response.body().get("msg").getAsString());
                        // An error code also finishes the screen after the message; only a false
                        // result from CleanUserInfo.token leaves it open.
                        finish();
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The failure text depends on connectivity: with a network the exception message
                // is shown, without one a fixed no-network message.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }
}
