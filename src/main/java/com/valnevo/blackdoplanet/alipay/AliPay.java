/*
 * Runs an Alipay payment in two steps: requestOrderInfo asks the server for a signed order string,
 * then payV2 passes it to the Alipay SDK on a new thread. The SDK's result map comes back as a
 * Message to mHandler, which shows a success or failure toast. All state is static and shared, and
 * requestOrderInfo fills mContext and orderInfo, so it has to run before payV2.
 */
package com.valnevo.blackdoplanet.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valnevo.blackdoplanet.api.PayInfoApi;
import com.valnevo.blackdoplanet.bean.AliPayBean;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AliPay {
    /**
     * 支付宝常量
     **/
    private  static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝支付业务：服务端返回的签名订单信息
     */
    private static String orderInfo;
    /**
     * Used as the SDK's Activity and as the toast context; null until requestOrderInfo assigns it.
     */
    static Activity mContext;
    /**
     * Toasts are raised here instead of on the pay thread, which has no Looper of its own.
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map built by PayTask.payV2 in payV2; other what values reach
                    // default and are ignored.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     //支付宝支付V2
     */
    public static void payV2() {
        // Read once now, so a later overwrite of orderInfo cannot change a payment already
        // started.
        final String payOrderInfo = AliPay.orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // payV2 returns only when the Alipay flow ends, so it must stay off the main
                // thread.
                Map<String, String> result = alipay.payV2(payOrderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    //获取授权信息
    public static void requestOrderInfo(Activity context, long id, String orderNum, String cpid, String amount) {
        mContext =  context;
        //创建获取授权信息接口
        PayInfoApi payInfoApi = ApiServiceManager
            .createRetrofit("https://api.planet-service.example/").create(PayInfoApi.class);
        // enqueue sends the request asynchronously and calls back once, with either onResponse or
        // onFailure.
        Call<AliPayBean> callShops = payInfoApi.getAliPayInfo(id,orderNum,cpid,amount);
        callShops.enqueue(new Callback<AliPayBean>() {
            @Override
            public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                if (response.isSuccessful()) {
                    // Only code 0 starts payment; other codes show the server's msg, and a non-2xx
                    // reply shows nothing.
                    if (response.body().getCode() == 0) {
                        orderInfo = response.body().getResult().getSignInfo();
                        // orderInfo must be set before this call, because payV2 reads the
                        // static field.
                        payV2();
                    } else {
                        Toast.makeText(context, String.valueOf(response.body().getMsg()), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AliPayBean> call, Throwable t) {
                // With a connection the exception text is shown; otherwise a fixed no-network
                // notice is shown.
                if (AppUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "无网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
