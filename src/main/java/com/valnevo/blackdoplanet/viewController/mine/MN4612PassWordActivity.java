/*
 * Collects a six-character trade password and sends a withdraw request for the record id in the
 * forwarded bundle. Typing goes into et_password, and six indicator images mirror how many
 * characters have been entered. The confirm button is enabled only at exactly six characters. The
 * response code decides the next step: success or a general failure opens the result screen, while
 * code 212 keeps this screen open with a toast.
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

public class MN4612PassWordActivity extends BaseActivity {
    private EditText et_password;
    private ImageView num1;
    private ImageView num2;
    private ImageView num3;
    private ImageView num4;
    private ImageView num5;
    private ImageView num6;
    /**
     * Holds num1 to num6 in order. It is filled in initDate and read by afterTextChanged.
     */
    private List<ImageView> mList;
    private TextView tv_forget, tv_tips, tv_save_password;
    private Bundle bundle;
    private String uid;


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


        tv_save_password.setText("确认密码并取出");
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts from a reset state, with the button disabled and every
                // indicator hidden. It then shows the first s.length() indicators, so three
                // characters show num1 to num3.
                tv_save_password.setEnabled(false);
                tv_save_password.setBackgroundResource(R.drawable.sure_of_deposit_nor);
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < s.length(); i++) {
                    //根据字符串长度初始化密码框
                    mList.get(i).setVisibility(View.VISIBLE);
                }
                // Only a length of exactly six re-enables the confirm button.
                if (s.length() == 6) {
                    tv_save_password.setEnabled(true);
                    tv_save_password.setBackgroundResource(R.drawable.sure_of_deposit);
                }
            }

        });
        // uid is set only for a logged-in user; otherwise it stays null and is sent as it is.
        if (AppUtils.isUserLogin(this)) {
            // 用户登录信息
            uid = CommonUtils.getUserInfo(this).getResult().getUuid();
        }
        tv_save_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record id comes from the bundle forwarded by the detail screen.
                requestWithdraw(MN4612PassWordActivity.this, uid, bundle.getInt("id"), et_password.getText().toString());
            }
        });
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("忘记密码");
            }
        });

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
        setTitle("输入交易密码");
        tv_tips.setText("输入黑钻星球交易密码，用于交易验证");
        tv_forget.setVisibility(View.VISIBLE);

    }

    void requestWithdraw(BaseActivity activity, String uid, int id, String password) {
        activity.showLoadingDialog();
        PiggyBankApi piggyBankApi = ApiServiceManager.createRetrofit("https://api.storage.example/").create(PiggyBankApi.class);
        Call<JsonObject> callShops = piggyBankApi.getWithDraw(PreferencesUtils.getString(activity, "user_token"), uid, id, password);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                //校验token
                boolean tokenClear = CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody());
                if (tokenClear) {
                    // "code" is read as a JSON element, turned into a string and then parsed as an
                    // int.
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        // "0" tells the result screen to show success, with blackDrill as the
                        // amount. The activity then finishes.
                        startActivity(MN4613PaymentResultsActivity.class, "0", bundle.getString("blackDrill"));
                        finish();
                    } else if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 212) {
                        // On code 212 the screen stays open so the password can be entered again.
                        showToast("密码错误");
                    } else {
                        // Any other code opens the failure result ("1") with the server's msg
                        // text.
                        startActivity(MN4613PaymentResultsActivity.class, "1", response.body().get("msg").getAsString());
                        finish();
                    }
                }
                // The loading dialog is hidden on every response, including when the token check
                // returns false.
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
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
