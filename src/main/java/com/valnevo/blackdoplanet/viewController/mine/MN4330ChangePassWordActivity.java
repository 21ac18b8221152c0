/*
 * First step of resetting the trade password. initDate shows the user's masked phone. The send
 * button requests a verification code and starts a 60-second countdown that is drawn on the button
 * itself. The next button checks the entered code with the server. On success the returned ticket
 * is handed to MN4331PassWordActivity and this screen finishes. bean is set only for a logged-in
 * user, and both click handlers read its uuid, so they depend on initDate having found one.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.PiggyBankApi;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的—重置交易密码（验证码校验）
 */
public class MN4330ChangePassWordActivity extends BaseActivity {
    private TextView tv_phone,tv_send,tv_next;
    private EditText et_code;
    private UserBean bean;
    /**
     * Length of the countdown in seconds; it is the starting value of c and the value c is reset
     * to.
     */
    private final int DALAY_TIME = 60;
    /**
     * c holds the seconds left; it is shared between the click handler and the runnable and is
     * changed only on the main thread.
     */
    private int c=DALAY_TIME;
    private Handler handler=new Handler();
    /**
     * Each run either counts down and reposts itself one second later, or ends the countdown at
     * zero. Trace: a click posts the first run; one second later c goes 60→59 and "59" is shown,
     * and so on until "0". About one second after that the run finds c == 0, re-enables the button
     * and restores its label.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if (c == 0) {
                // This run does not repost, so removal only clears any stray pending copy.
                handler.removeCallbacks(runnable); // 从消息队列中移除
                tv_send.setEnabled(true);
                tv_send.setText(getString(R.string.login_send_code));
                c = DALAY_TIME;
            } else {
                c--;
                tv_send.setText(String.valueOf(c));
                handler.postDelayed(this, 1000);
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Dropping pending posts on destroy keeps the countdown from touching tv_send after the
        // activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.mn4300_changepassword_activity;
    }

    @Override
    public void initView() {
        setTitle("重置交易密码");
        setBackVisibily();
        tv_phone= findViewById(R.id.tv_phone);
        tv_send=findViewById(R.id.tv_send);
        et_code=findViewById(R.id.et_code);
        tv_next=findViewById(R.id.tv_next);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts whatever the send result is, and the button is disabled at
                // once so repeated taps cannot queue extra runnables.
                handler.postDelayed(runnable, 1000);
                requestSendCode(MN4330ChangePassWordActivity.this,bean.getResult().getUuid());
                tv_send.setEnabled(false);
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCheckCode(MN4330ChangePassWordActivity.this,bean.getResult().getUuid(),et_code.getText().toString());
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The active background is set as soon as any character is typed; nothing here
                // sets it back, and tv_next's click does not check it.
                if(s.length()>0)
                    tv_next.setBackgroundResource(R.drawable.sure_of_deposit);
            }
        });
    }

    @Override
    public void initDate() {
        // Only a logged-in user gets bean and the masked phone; otherwise both stay unset.
        if(AppUtils.isUserLogin(this)){
            bean=CommonUtils.getUserInfo(this);
            tv_phone.setText(AppUtils.phoneEncryption(bean.getResult().getPhone()));
        }
    }
    /**
     * Being static, the method uses the passed activity for the token lookup and for toasts, and
     * shows no loading dialog. Code 0 reports that the code was sent, 103 warns that it was
     * already sent, and any other code shows the server's msg. A non-2xx response shows the HTTP
     * message.
     */
    public static void requestSendCode(BaseActivity activity,String uid){
        PiggyBankApi sendCodeApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(PiggyBankApi.class);
        Call<JsonObject> callShops = sendCodeApi.getSendCode(PreferencesUtils.getString(activity, "user_token"),uid);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (Integer.valueOf(response.body().get("code").toString()) == 0) {
                        activity.showToast("验证码发送成功，请注意查收");
                    } else if (Integer.valueOf(response.body().get("code").toString()) == 103) {
                        activity.showToast("验证码已发送，请误重复发送");
                    } else {
                        activity.showToast(response.body().get("msg").getAsString());
                    }
                } else {
                    activity.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                activity.showToast(t.getMessage());
            }
        });
    }
    /**
     * Unlike requestSendCode, this shows a loading dialog, which every response and failure path
     * hides.
     */
    public void requestCheckCode(BaseActivity activity, String uid, String code){
        showLoadingDialog();
        PiggyBankApi sendCodeApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(PiggyBankApi.class);
        Call<JsonObject> callShops = sendCodeApi.getCheckCode(PreferencesUtils.getString(activity, "user_token"),uid,code);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (Integer.valueOf(response.body().get("code").toString()) == 0) {
                        JsonObject jsonObject =response.body().getAsJsonObject("result");
                        // toString of a JSON string keeps its quotes, so "abc" becomes "\"abc\"",
                        // and replaceAll strips them to abc before the value goes into the intent
                        // for the next screen.
                        startActivity(MN4331PassWordActivity.class,jsonObject.get("ticket").toString().replaceAll("\"", ""));
                        finish();
                    } else {
                        activity.showToast(response.body().get("msg").getAsString());
                    }
                } else {
                    activity.showToast(response.message());
                }
                hideLoadingDialog();
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                activity.showToast(t.getMessage());
                hideLoadingDialog();
            }
        });
    }
}
