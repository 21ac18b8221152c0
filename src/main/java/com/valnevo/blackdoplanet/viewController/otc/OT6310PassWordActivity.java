/*
 * Collects a six-character trading password, showing one dot image per typed character, and
 * enables the confirm button only when exactly six characters are entered. The text watcher and
 * the confirm handler rely on mList and bundle, which initDate fills. On confirm, the "type" extra
 * picks one of two requests. One posts a new sell listing. The other sells against an existing
 * order. Both run asynchronously through Retrofit, keep a loading dialog up until their callback,
 * and finish the screen when the server returns code 0.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.bean.otcBean.OTCOrderBuyBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OT6310PassWordActivity extends BaseActivity {

    /**
     * Holds the typed password. Its length drives the dot views, and its text is read directly
     * when confirm is clicked.
     */
    private EditText et_password;
    private ImageView num1, num2, num3, num4, num5, num6;
    /**
     * The six dot views in display order num1 to num6. Index i is shown once at least i+1
     * characters have been typed.
     */
    private List<ImageView> mList;
    private String uid;
    /**
     * Intent extras read in initDate. They supply the request type and parameters, and the same
     * object is forwarded to the detail screen after a successful order sell.
     */
    private Bundle bundle;
    private TextView tv_forget, tv_save_password, tv_tips;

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
        tv_save_password.setText("输入交易密码");
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Resets to the disabled state and hides every dot before revealing one dot per
                // character, so deleting a character also hides its dot. For example, 4 characters
                // show num1 to num4 and leave the button disabled.
                tv_save_password.setEnabled(false);
                tv_save_password.setBackgroundResource(R.drawable.sure_of_deposit_nor);
                for (int index = 0; index < mList.size(); index++) {
                    mList.get(index).setVisibility(View.GONE);
                }
                for (int index = 0; index < editable.length(); index++) {
                    mList.get(index).setVisibility(View.VISIBLE);
                }
                // Only a length of exactly six re-enables the button and swaps in the active
                // background.
                if (editable.length() == 6) {
                    tv_save_password.setEnabled(true);
                    tv_save_password.setBackgroundResource(R.drawable.sure_of_deposit);
                }
            }
        });

        // uid is filled only for a logged-in user. The requests below send baseToken and baseUid
        // instead.
        if (AppUtils.isUserLogin(this)) {
            uid = CommonUtils.getUserInfo(this).getResult().getUuid();
        }

        //确认
        tv_save_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coming from the publish screen sends a new listing built from amount, price and
                // payType. Any other "type" sells against the order whose id is in "id".
                if (bundle.getString("type").equals("OT6300MinePublishActivity")) {
                    requestWithdraw(OT6310PassWordActivity.this,
                            bundle.getDouble("amount"),
                            bundle.getDouble("price"),
                            bundle.getInt("payType"),
                            et_password.getText().toString());
                } else {
                    requestOrderSell(OT6310PassWordActivity.this, bundle.getInt("id"),
                            bundle.getInt("payType"), et_password.getText().toString());
                }

            }
        });

        //忘记密码
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("忘记密码");
            }
        });
    }

    @Override
    public void initDate() {
        // Order matters here: the watcher's index maps character position to view, so num1 must
        // come first.
        mList = new ArrayList<>();
        mList.add(num1);
        mList.add(num2);
        mList.add(num3);
        mList.add(num4);
        mList.add(num5);
        mList.add(num6);

        // Kept for the confirm handler and later forwarded as extras to
        // OT6111BuyOTCDetailActivity.
        bundle = getIntent().getExtras();
        setTitle("输入交易密码");
        tv_tips.setText("输入黑钻星球交易密码，用于交易验证");
        tv_forget.setVisibility(View.GONE);
    }

    void requestWithdraw(BaseActivity mActivity, double amount, double price, int type, String dealpwd) {
        // Sends the listing with the typed password. The JSON "code" is turned into text and
        // parsed as an int: 0 toasts success and finishes this screen, and any other value toasts
        // the server's "msg".
        mActivity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-host.example/").create(OTCApi.class);
        Call<JsonObject> callShops = otcApi.getPublishSell(baseToken, baseUid, amount, price, type, dealpwd);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // CleanUserInfo.token receives the HTTP status, message and error body, and the
                // body is only read when it returns true.
                if (CleanUserInfo.token(mActivity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        showToast("出售成功");
                        OT6310PassWordActivity.this.finish();
                    } else {
                        showToast(response.body().get("msg").getAsString());
                    }
                }
                // Hides the dialog whether or not the token check passed or the code was 0.
                mActivity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A connected device shows the exception text, while a device without connectivity
                // gets the no-network toast instead.
                if (mActivity.isNetworkConnected()) {
                    mActivity.showToast(t.getMessage());
                } else {
                    mActivity.showToast("无网络");
                }
                mActivity.hideLoadingDialog();
            }
        });
    }

    void requestOrderSell(BaseActivity mActivity, int id, int payType, String dealpwd) {
        // Sells against order id with the chosen payType and the typed password, using the same
        // token check and loading-dialog handling as requestWithdraw.
        mActivity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-host.example/").create(OTCApi.class);
        Call<OTCOrderBuyBean> callShops = otcApi.getOrderSell(baseToken, id, baseUid, payType, dealpwd);
        callShops.enqueue(new Callback<OTCOrderBuyBean>() {
            @Override
            public void onResponse(Call<OTCOrderBuyBean> call, Response<OTCOrderBuyBean> response) {
                if (CleanUserInfo.token(mActivity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // Overwrites "id" in the incoming bundle with the id from the result, so
                        // the detail screen receives the new id alongside the original extras.
                        bundle.putInt("id", response.body().getResult().getId());
                        startActivity(OT6111BuyOTCDetailActivity.class, bundle);
                        OT6310PassWordActivity.this.finish();
                    } else {
                        showToast(response.body().getMsg());
                    }
                }

                mActivity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCOrderBuyBean> call, Throwable t) {
                if (mActivity.isNetworkConnected()) {
                    mActivity.showToast(t.getMessage());
                } else {
                    mActivity.showToast("无网络");
                }
                mActivity.hideLoadingDialog();
            }
        });
    }
}
