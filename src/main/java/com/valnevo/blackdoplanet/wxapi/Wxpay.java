/*
 * Asks the backend for a signed WeChat prepay order and hands it to WeChat. requestPayBuilder
 * enqueues getWxPayInfo with trade type APP, the user id, order number, cpid and amount. In the
 * callback, it either copies the seven returned parameters into a WXPayBuilder and launches
 * payment, or shows the server's message. A transport failure shows the exception message when a
 * network is present and a no-network toast otherwise.
 */
package com.valnevo.blackdoplanet.wxapi;

import android.app.Activity;
import android.widget.Toast;

import com.valnevo.blackdoplanet.api.PayInfoApi;
import com.valnevo.blackdoplanet.bean.WxPayBackBean;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * WeChat payment for an H5 game order, the sibling of AliPay.requestOrderInfo and
 * UnionPay.requestOrderInfo: the server creates the prepay order and signs it, then WXPayUtils
 * hands it to WeChat.
 */
public class Wxpay {
    /** The WeChat trade type sent as "type". */
    private static final String TRADE_TYPE = "APP";

    //微信支付请求
    public static void requestPayBuilder(final Activity context, long uid, String orderNum, String cpid, String money) {
        // A new Retrofit service is created on every call; nothing is cached between payments.
        PayInfoApi payInfoApi = ApiServiceManager
                .createRetrofit("https://api.planet-service.example/").create(PayInfoApi.class);
        Call<WxPayBackBean> callShops = payInfoApi.getWxPayInfo(TRADE_TYPE, uid, orderNum, cpid, money);
        // The call is asynchronous and returns at once; on Android, Retrofit delivers both
        // callbacks on the main thread, where the toasts and the WeChat launch run.
        callShops.enqueue(new Callback<WxPayBackBean>() {
            @Override
            public void onResponse(Call<WxPayBackBean> call, Response<WxPayBackBean> response) {
                // A non-2xx response shows nothing, as with the other two payments.
                if (response.isSuccessful()) {
                    // Code 0 is the only success; any other code shows the server's msg instead of
                    // starting payment.
                    if (response.body().getCode() == 0) {
                        // Only the requestParam block is used; each of its fields maps one-to-one
                        // onto a builder setter.
                        WxPayBackBean.ResultBean.RequestParamBean param = response.body().getResult().getRequestParam();
                        new WXPayUtils.WXPayBuilder()
                                .setAppId(param.getAppid())
                                .setPartnerId(param.getPartnerid())
                                .setPrepayId(param.getPrepayid())
                                .setPackageValue(param.getPackageX())
                                .setNonceStr(param.getNoncestr())
                                .setTimeStamp(param.getTimestamp())
                                .setSign(param.getSign())
                                .build()
                                .toWXPayNotSign(context);
                    } else {
                        // Appending "" turns a null msg into the text "null" rather than passing
                        // null to the toast.
                        Toast.makeText(context, response.body().getMsg() + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WxPayBackBean> call, Throwable t) {
                // The connectivity check separates an offline device, which gets a fixed message,
                // from other failures, which show the exception text.
                if (AppUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "无网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
