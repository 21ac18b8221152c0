/*
 * Shows a payment QR code and order details for an OTC purchase, and lets the user copy the order
 * number, save the code image to the gallery, or report that payment was made. The "pay" extra
 * picks which image is shown. initDate stores the launch Bundle in a field, and requestOrderPay
 * reads the order id from it again, so initDate must have run before the paid button is handled.
 * The paid report goes through OTCApi asynchronously, with a loading dialog up until the callback
 * ends. A zero code closes the screen.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.ImgUtils;
import com.valnevo.blackdoplanet.constant.Constant;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：购买OTC支付界面
 */

public class OT6112BuyOTCPayActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_all_money;
    private TextView tv_num;
    private TextView tv_copy;
    private TextView tv_save;
    private ImageView img_code;
    private TextView tv_payed;
    /**
     * Launch extras, kept so requestOrderPay can read the "id" entry after initDate has stored
     * them.
     */
    Bundle bundle;
    private ClipboardManager cm;
    private ClipData mClipData;

    @Override
    public int getLayout() {
        return R.layout.ot6112_buyotcpay_activity;
    }

    @Override
    public void initView() {
        setBackVisibily();
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_num = findViewById(R.id.tv_num);
        tv_copy = findViewById(R.id.tv_copy);
        tv_save = findViewById(R.id.tv_save);
        img_code = findViewById(R.id.img_code);
        tv_payed = findViewById(R.id.tv_payed);

        tv_copy.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_payed.setOnClickListener(this);

    }

    @Override
    public void initDate() {
        bundle = getIntent().getExtras();
        // Only the two constant values pick an image. Any other "pay" value leaves the title unset
        // and the image empty, while money and id below are still filled in.
        if (bundle.getString("pay").equals(Constant.CODE_ALIPAY_ACTIVITY)) {
            setTitle("支付宝收款码");
            // Loading as a bitmap is what lets the save branch in onClick find a BitmapDrawable in
            // the view.
            Glide.with(this).load(bundle.getString("ali")).asBitmap().into(img_code);
        } else if (bundle.getString("pay").equals(Constant.CODE_WEIXIN_ACTIVITY)) {
            setTitle("微信收款码");
            Glide.with(this).load(bundle.getString("wx")).asBitmap().into(img_code);
        }

        tv_all_money.setText(bundle.getString("money"));
        tv_num.setText(bundle.getString("id"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number as shown in tv_num, which initDate filled from the "id"
                // extra.
                mClipData = ClipData.newPlainText("Label", tv_num.getText());
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
                break;
            case R.id.tv_payed:
                requestOrderPay(this);
                break;
            case R.id.tv_save:

                // Nothing is saved until the bitmap load from initDate has put a BitmapDrawable
                // in the view.
                if (!(img_code.getDrawable() instanceof BitmapDrawable)) {
                    break;
                }
                Bitmap bitmap = ((BitmapDrawable) (img_code.getDrawable())).getBitmap();
                ImgUtils.saveImageToGallery(this, bitmap);
                showToast("保存成功");
                break;
        }
    }

    /**
     * 请求已支付
     *
     * @param activity
     */
    void requestOrderPay(final BaseActivity activity) {
        activity.showLoadingDialog();
        // A new Retrofit client is built for each request rather than kept in a field.
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.exchange.example/").create(OTCApi.class);
        // The order id is parsed from the "id" extra, so a non-numeric value throws
        // NumberFormatException before any request is sent.
        Call<JsonObject> callShops = otcApi.getOrderPay(baseToken, Integer.parseInt(bundle.getString("id")));
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // String.valueOf gives the JSON text of the code element, so a numeric 0
                    // becomes "0" and parses to 0. Only that value counts as paid.
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        showToast("支付成功");
                        finish();
                    } else {
                        // Other codes show the server's msg and keep the screen open, so the user
                        // can press the button again.
                        showToast(response.body().get("msg").getAsString());
                    }
                }
                // The dialog is hidden whether or not CleanUserInfo.token let the body be handled.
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
