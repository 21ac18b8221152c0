/*
 * A six-digit trade password screen that runs in one of two modes, picked by the int extra "flag"
 * in the launching intent. With flag 0 it sets a new password. With any other value it submits a
 * deposit of the "account" amount into product "id", using the password. initDate stores the
 * extras in bundle and builds mList; the listeners wired in initView read both, so initDate must
 * have run before the user types or taps. The save button sends to requestSetPassword or
 * requestSaveDrill by flag. A successful set restarts this screen with flag 1, so the user goes
 * straight on to entering the password for the same deposit.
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
import retrofit2.Retrofit;

public class MN4511PassWordActivity extends BaseActivity {


    private EditText et_password;
    private ImageView num1, num2, num3, num4, num5, num6;
    private TextView tv_forget;
    private TextView tv_tips;
    private TextView tv_save_password;
    /**
     * The six dot images in display order; index i is shown once at least i+1 characters are
     * typed.
     */
    private List<ImageView> mList;
    /**
     * The launching intent's extras: the mode flag, the deposit "account" as a string, and the
     * product "id". The same object is edited and passed on when the screen restarts itself.
     */
    private Bundle bundle;
    /**
     * Set only for a logged-in user; otherwise it stays null and is sent as null in both requests.
     */
    private String uid;

    @Override
    public int getLayout() {
        return R.layout.mn4511_password_activity;
    }

    @Override
    public void initView() {
        setBackVisibily();
        et_password = (EditText) findViewById(R.id.et_password);
        num1 = (ImageView) findViewById(R.id.num1);
        num2 = (ImageView) findViewById(R.id.num2);
        num3 = (ImageView) findViewById(R.id.num3);
        num4 = (ImageView) findViewById(R.id.num4);
        num5 = (ImageView) findViewById(R.id.num5);
        num6 = (ImageView) findViewById(R.id.num6);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_save_password = (TextView) findViewById(R.id.tv_save_password);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is disabled on every edit and re-enabled only at exactly six
                // characters. For example, after four characters num1 to num4 show and the button
                // stays off; the sixth character turns it on.
                tv_save_password.setEnabled(false);
                tv_save_password.setBackgroundResource(R.drawable.sure_of_deposit_nor);
                for (int j = 0; j < mList.size(); j++) {
                    mList.get(j).setVisibility(View.GONE);
                }
                for (int i = 0; i < editable.length(); i++) {
                    mList.get(i).setVisibility(View.VISIBLE);
                }

                if (editable.length() == 6) {
                    tv_save_password.setEnabled(true);
                    tv_save_password.setBackgroundResource(R.drawable.sure_of_deposit);
                }
            }
        });

        if (AppUtils.isUserLogin(this)) {
            uid = CommonUtils.getUserInfo(this).getResult().getUuid();
        }


        tv_save_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In deposit mode the amount is parsed from the "account" string here, and the
                // product id comes from the int extra "id".
                if (bundle.getInt("flag") == 0) {
                    requestSetPassword(MN4511PassWordActivity.this, uid, et_password.getText().toString());
                } else {
                    requestSaveDrill(MN4511PassWordActivity.this, uid, et_password.getText().toString(), Double.valueOf(bundle.getString("account")), bundle.getInt("id"));
                }
            }
        });


        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This link is visible only in entry mode (flag not 0), as initDate sets.
                startActivity(MN4330ChangePassWordActivity.class);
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

        // The same flag test as the save click, so the title, tips and forget link always match
        // the action the button will take.
        if (bundle.getInt("flag") == 0) {
            setTitle("设置交易密码");
            tv_tips.setText("设置黑钻星球交易密码，用于交易验证");
            tv_forget.setVisibility(View.GONE);
        } else {
            setTitle("输入交易密码");
            tv_tips.setText("输入黑钻星球交易密码，用于交易验证");
            tv_forget.setVisibility(View.VISIBLE);
        }

    }


    /*设置交易密码*/
    public void requestSetPassword(final BaseActivity activity, final String uid, final String password) {
        // The loading dialog is hidden on every path: after any response, even one rejected by
        // CleanUserInfo.token, and after a failure. The body is read only when CleanUserInfo.token
        // returns true.
        showLoadingDialog();
        Retrofit retrofit = ApiServiceManager.createRetrofit("https://api.app.example/");
        PiggyBankApi piggyBankApi = retrofit.create(PiggyBankApi.class);
        Call<JsonObject> callShops = piggyBankApi.setPassWord(PreferencesUtils.getString(activity, "user_token"), uid, password);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // get("code") gives a JsonElement; String.valueOf produces its JSON text, for
                    // example "0", which is parsed as an int. Zero means success, and any other
                    // value shows the server's "msg".
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        // Setting flag 1 in the same bundle restarts the screen in entry mode with
                        // the same "account" and "id". finish() removes the setup screen, so back
                        // does not return to it.
                        bundle.putInt("flag", 1);
                        showToast("保存成功");
                        startActivity(MN4511PassWordActivity.class, bundle);
                        finish();
                    } else {
                        activity.showToast(response.body().get("msg").getAsString());
                    }
                }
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



    /*存入小金库*/
    public void requestSaveDrill(final BaseActivity activity, final String uid, final String password, final double amount, final int productId) {
        showLoadingDialog();
        Retrofit retrofit = ApiServiceManager.createRetrofit("https://api.app.example/");
        PiggyBankApi piggyBankApi = retrofit.create(PiggyBankApi.class);
        Call<JsonObject> callShops = piggyBankApi.getSaveDrill(PreferencesUtils.getString(activity, "user_token"), uid, password, amount, productId);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // The reply code has three outcomes. 0 opens the results screen as a success
                    // with the amount. 212 only shows the message, so the user stays here and can
                    // retype. Any other code opens the results screen as a failure with the server
                    // message.
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {

                        // The two strings reach MN4512PaymentResultsActivity as getIntentData1
                        // ("0" for success) and getIntentData2 (the amount shown in its text).
                        startActivity(MN4512PaymentResultsActivity.class, "0", bundle.getString("account"));
                        finish();
                    } else if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 212) {
                        activity.showToast(response.body().get("msg").getAsString());
                    } else {
                        startActivity(MN4512PaymentResultsActivity.class, "1", response.body().get("msg").getAsString());
                        finish();
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failure with the network connected shows the throwable's message. Without a
                // connection it shows a fixed no-network text instead.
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
