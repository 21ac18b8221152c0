/*
 * Starts a UnionPay payment from a transaction number fetched from the server. requestOrderInfo
 * queues a Retrofit call with the order fields. When the server answers with code 0, the returned
 * sign info goes to UnionPay as the transaction number. UnionPay passes it to the UnionPay SDK,
 * and if the SDK reports its plugin missing or outdated, it asks the user whether to install it.
 * Non-zero codes and network failures are shown as short toasts.
 */
package com.valnevo.blackdoplanet.unionpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valnevo.blackdoplanet.api.PayInfoApi;
import com.valnevo.blackdoplanet.bean.UnionPayBean;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.unionpay.UPPayAssistEx;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnionPay {

    /**
     * Return values of UPPayAssistEx.startPay that mean the payment plugin must be installed or
     * upgraded first; any other value skips the install dialog.
     */
    public static final int PLUGIN_NEED_UPGRADE = 2;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    /**
     * Mode string passed unchanged to every startPay call.
     */
    public static final String mode = "00";

    //银联支付
    public static void UnionPay(final Context context, String tn) {
        int ret = UPPayAssistEx.startPay(context, null, null, tn, mode);
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // 设置提示对话框标题
            builder.setTitle("提示");
            // 设置提示对话框信息
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            // 设置提示对话框确定按钮并添加监听器
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The button labelled confirm is registered as the negative button, so the
                    // install runs from it; the positive button, labelled cancel, only dismisses
                    // the dialog.
                    UPPayAssistEx.installUPPayPlugin(context);
                    dialog.dismiss();
                }
            });
            // 设置提示对话框取消按钮并添加监听器
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // 显示提示对话框
            builder.create().show();
        }
    }

    //银联支付通讯
    public static void requestOrderInfo(final Activity context, long id, String orderNum, String cpid, String amount) {
        PayInfoApi payInfoApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(PayInfoApi.class);
        Call<UnionPayBean> callShops = payInfoApi.getUnionPayInfo(id, orderNum, cpid, amount);
        callShops.enqueue(new Callback<UnionPayBean>() {
            @Override
            public void onResponse(Call<UnionPayBean> call, Response<UnionPayBean> response) {
                // A non-2xx response falls through with no message; body() is read only after
                // isSuccessful is true.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 0) {
                        //银联支付
                        UnionPay(context, response.body().getResult().getSignInfo());
                    } else {
                        Toast.makeText(context, response.body().getMsg()+"", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UnionPayBean> call, Throwable t) {
                // A failure while a network is present shows the exception message; with no
                // connectivity a fixed no-network toast is shown instead.
                if (AppUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "无网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
