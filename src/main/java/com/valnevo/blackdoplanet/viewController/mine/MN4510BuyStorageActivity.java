/*
 * Lets a logged-in user enter an amount to deposit into the product chosen on the previous screen,
 * whose details arrive in the intent extras. initDate reads those extras, shows the masked phone
 * number, and computes drill, the spendable balance. Pressing confirm checks the amount against
 * the minimum, the balance and the product's remaining amount in that order, then asks the server
 * through requestPassword whether a password exists. Both answers open MN4511PassWordActivity with
 * the same bundle, now carrying "account" and "flag", and then close this screen.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.PiggyBankApi;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 存一笔
 */

public class MN4510BuyStorageActivity extends BaseActivity {

    private TextView tv_account;
    private TextView tv_drill;
    private EditText et_input_drill;
    private TextView tv_all_input;
    private TextView tv_sure;
    private UserBean userBean;
    /**
     * Balance used as the upper bound. It stays 0 when the user is not logged in, so any positive
     * amount is then rejected as over the maximum.
     */
    private double drill = 0;
    /**
     * Set from the server's result in requestPassword. It decides the flag value sent to the
     * password screen.
     */
    private boolean passFlag;
    /**
     * The intent extras. They are read for validation and then forwarded, with extra keys added,
     * to the next screen.
     */
    private Bundle bundle;

    @Override
    public int getLayout() {
        return R.layout.mn4510_buystorage_activity;
    }

    @Override
    public void initView() {
        setBackVisibily();
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_drill = (TextView) findViewById(R.id.tv_drill);
        et_input_drill = (EditText) findViewById(R.id.et_input_drill);
        tv_all_input = (TextView) findViewById(R.id.tv_all_input);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first failure. With limit 10,
                // drill 100.5 and remaining 80, an input of 90 passes the first three checks and
                // fails the remaining-amount check.
                if (StringUtils.isEmpty(et_input_drill.getText().toString())) {
                    showToast("请输入金额");
                } else if (Double.parseDouble(et_input_drill.getText().toString())
                        < bundle.getInt("limit")) {
                    showToast("未达到最小金额");
                } else if (Double.parseDouble(et_input_drill.getText().toString())
                        > drill) {
                    showToast("超出最大金额");
                } else if (Double.parseDouble(et_input_drill.getText().toString())
                        > bundle.getDouble("remaining")) {
                  showToast("超出最大投资金额");
                } else {
                    // Reached only when every check passes. It relies on userBean having been
                    // loaded in initDate.
                    requestPassword(MN4510BuyStorageActivity.this, userBean.getResult().getUuid());
                }
            }
        });
        tv_all_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full balance is filled in only when it is non-zero. String.valueOf gives the
                // raw double, for example "100.5", not the two-decimal form shown in tv_drill.
                if (drill != 0) {
                    et_input_drill.setText(String.valueOf(drill));
                }
            }
        });
    }

    @Override
    public void initDate() {
        // The extras must hold "name", "limit" and "remaining", as put there by
        // MN4500StorageTankActivity.
        bundle = getIntent().getExtras();
        setTitle(bundle.getString("name"));
        if (AppUtils.isUserLogin(MN4510BuyStorageActivity.this)) {
            userBean = CommonUtils.getUserInfo(MN4510BuyStorageActivity.this);
            tv_account.setText(AppUtils.phoneEncryption(userBean.getResult().getPhone()));
            // The spendable balance is the total minus the unavailable part. For example, 120.5
            // minus 20 gives 100.5, which is displayed as "100.50".
            drill = userBean.getResult().getBlackDrill() - userBean.getResult().getUnBlackDrill();
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            tv_drill.setText(decimalFormat.format(drill));
        }
        // The hint shows the product's minimum as a whole number.
        et_input_drill.setHint(String.valueOf(bundle.getInt("limit")));

        passFlag = false;

    }


    public void requestPassword(BaseActivity activity, String uid) {
        showLoadingDialog();
        PiggyBankApi piggyBankApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(PiggyBankApi.class);
        Call<JsonObject> callShops = piggyBankApi.getPassWordBoolean(PreferencesUtils.getString(activity, "user_token"), uid);
        callShops.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // code and result are read through String.valueOf of the JSON elements. A
                    // numeric 0 gives "0", and a boolean true gives "true".
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        passFlag = Boolean.parseBoolean(String.valueOf(response.body().get("result")));
                        // The entered amount is added to the received bundle, so the password
                        // screen also gets name, limit, id and remaining.
                        bundle.putString("account", et_input_drill.getText().toString());
                        // flag 0 is sent when the server's result is false, and 1 when it is true.
                        // Both paths finish this screen, so going back skips it.
                        if (!passFlag) {
                            bundle.putInt("flag", 0);
                            startActivity(MN4511PassWordActivity.class, bundle);
                            finish();
                        } else {
                            bundle.putInt("flag", 1);
                            startActivity(MN4511PassWordActivity.class, bundle);
                            finish();
                        }
                    } else {
                        activity.showToast(response.body().get("msg").getAsString());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The throwable's message is shown when connected, and the fixed no-network text
                // otherwise. The dialog is closed in both cases.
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
