/*
 * Checkout screen that shows the amount it was given and lets the user pick one of two pay options
 * by tapping a row. The pay button first asks the shop API for a signed order, then hands off to
 * the Alipay SDK or to WXPayUtils. On the Ali path the server's sign info goes into orderInfo,
 * PayTask runs on a worker thread, and the result comes back through mHandler on the main thread,
 * where a success status closes the screen. The screen is registered with EventBus from initView
 * until onDestroy. A goodspay event closes it, and it posts a message to other subscribers on the
 * way out.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.alipay.PayResult;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.AliPayBean;
import com.valnevo.blackdoplanet.bean.WxPayBackBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.wxapi.WXPayUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SM8231GoodsPayActivity extends BaseActivity {
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.cb_all_wx)
    CheckBox cbAllWx;
    @Bind(R.id.rl_wx)
    RelativeLayout rlWx;
    @Bind(R.id.cb_all_ali)
    CheckBox cbAllAli;
    @Bind(R.id.rl_ali)
    RelativeLayout rlAli;
    @Bind(R.id.tv_pay)
    TextView tvPay;

    @Override
    public int getLayout() {
        return R.layout.sm8231_goodspay_activity;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setTitle("收银台");
        setBackVisibily();
        EventBus.getDefault().register(this);
        // The checkboxes only show the choice. Taps are handled by the rows around them, so
        // onClick can keep the two choices exclusive.
        cbAllAli.setClickable(false);
        cbAllWx.setClickable(false);
    }

    @Override
    public void initDate() {
        // The amount arrives as text, and the same string is parsed to a double when pay is
        // tapped.
        tvMoney.setText("￥" + getIntentData2());
    }

    @OnClick({R.id.rl_wx, R.id.rl_ali, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_ali:
                cbAllAli.setChecked(true);
                cbAllWx.setChecked(false);
                break;
            case R.id.rl_wx:
                cbAllAli.setChecked(false);
                cbAllWx.setChecked(true);
                break;
            case R.id.tv_pay:
                // Ali is tested first, so if both boxes were ever checked, Ali would win. If
                // neither is checked, only a toast is shown and no request is made.
                if (cbAllAli.isChecked()) {
                    // Double.valueOf throws NumberFormatException if the amount text is not a
                    // number, and this happens before any loading dialog appears.
                    requestAliPay(this, getIntentData1(), Double.valueOf(getIntentData2()));
                } else if (cbAllWx.isChecked()) {
                    requestWxPay(this, getIntentData1(), Double.valueOf(getIntentData2()));
                } else {
                    showToast("请选择付款方式");
                }
                break;
        }
    }

    /**
     * Set by the Ali response callback just before payV2 reads it.
     */
    private String orderInfo;

    void requestAliPay(final BaseActivity activity, String orderNo, double totalPrice) {
        activity.showLoadingDialog();
        ShoppingApi shoppingApi
                = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
        Call<AliPayBean> callShops = shoppingApi.getShoppingAliPay(baseToken, orderNo, totalPrice, "购买商品", "购买商品");
        callShops.enqueue(new Callback<AliPayBean>() {
            @Override
            public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                // The body is read only when CleanUserInfo.token returns true. The dialog is
                // hidden on every response path, including non-zero codes.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    //0正确
                    if (response.body().getCode() == 0) {
                        orderInfo=response.body().getResult().getSignInfo();
                        payV2();
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<AliPayBean> call, Throwable t) {
                // When connected, the exception's message is shown; otherwise a no-network text is
                // shown.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    /**
     * Tag matched by mHandler. Its value only has to agree between payV2 and handleMessage.
     */
    private final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SM8231GoodsPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only a success status closes the screen. On any other status the user
                        // stays and can tap pay again.
                        finish();
                    } else {
                        Toast.makeText(SM8231GoodsPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void payV2() {
        // Copied into a final local so the Runnable can capture it.
        final String payOrderInfo = orderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the SDK returns, which is why it runs on its own thread
                // rather than the main thread.
                PayTask alipay = new PayTask(SM8231GoodsPayActivity.this);
                Map<String, String> result = alipay.payV2(payOrderInfo, true);
                Log.i("msp", result.toString());

                // The result map travels in msg.obj and is cast back to a map in handleMessage.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    void requestWxPay(final BaseActivity activity, String orderNo, double totalPrice) {
        activity.showLoadingDialog();
        ShoppingApi shoppingApi
                = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
        Call<WxPayBackBean> callShops = shoppingApi.getShoppingWxPay(baseToken, orderNo, totalPrice, "购买商品", "购买商品");
        callShops.enqueue(new Callback<WxPayBackBean>() {
            @Override
            public void onResponse(Call<WxPayBackBean> call, Response<WxPayBackBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    //0正确
                    if (response.body().getCode() == 0) {
                        // Every builder value comes from the response's request params, including
                        // the sign, which toWXPayNotSign is given as is.
                        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                        builder.setAppId(response.body().getResult().getRequestParam().getAppid())
                                .setPartnerId(response.body().getResult().getRequestParam().getPartnerid())
                                .setPrepayId(response.body().getResult().getRequestParam().getPrepayid())
                                .setPackageValue(response.body().getResult().getRequestParam().getPackageX())
                                .setNonceStr(response.body().getResult().getRequestParam().getNoncestr())
                                .setTimeStamp(response.body().getResult().getRequestParam().getTimestamp())
                                .setSign(response.body().getResult().getRequestParam().getSign())
                                .build()
                                .toWXPayNotSign(activity);
                        // Closes right after the hand-off, without waiting for a pay result,
                        // unlike the Ali path.
                        finish();
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<WxPayBackBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before posting means this screen's own onMoonEvent is not called for the
        // message it sends.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new MessaageEvenBus("SM8510DefaultFragment"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {
        // Any message other than goodspay is ignored.
        if (messageEvent.getMessage().equals("goodspay")) {
            finish();
        }
    }

}
