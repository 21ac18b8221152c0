/*
 * Shows one listing chosen in a trading list and confirms the trade. The intent data picks the
 * mode, USER_SELL or USER_BUY, and with it the labels and which fragment's static listBean
 * supplies price, amount, seller name and payment icons. In sell mode the confirm button passes
 * the listing to OT6310PassWordActivity. In buy mode it calls the order API and opens
 * OT6111BuyOTCDetailActivity with the new order id. On destroy it posts REFRESH_OTC_LIST so the
 * buy list reloads.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.bean.otcBean.OTCOrderBuyBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OT6110BuyOTCInfoActivity extends BaseActivity {
    private TextView tv_price;
    private TextView tv_num;
    private TextView tv_sell_name;
    private ImageView img_wechat;
    private ImageView img_ali;
    private TextView tv_all_money;
    private TextView tv_sure;
    private TextView tv_num_text;
    private TextView tv_user_text;
    /**
     * Created fresh on each confirm tap. requestOrderBuy's callback adds to it, so it must be set
     * by the tap before that request runs.
     */
    private Bundle bundle;

    @Override
    public int getLayout() {
        return R.layout.ot6110_buyotcinfo_activity;
    }

    @Override
    public void initView() {
        setBackVisibily();
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_sell_name = (TextView) findViewById(R.id.tv_sell_name);
        img_wechat = (ImageView) findViewById(R.id.img_wechat);
        img_ali = (ImageView) findViewById(R.id.img_ali);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_num_text = (TextView) findViewById(R.id.tv_num_text);
        tv_user_text = (TextView) findViewById(R.id.tv_user_text);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle = new Bundle();
                // The mode string is stored under the USER_SELL key whichever mode is active.
                // HISTORY is set to UNHISTORY for the next screen.
                bundle.putString(Constant.USER_SELL, getIntentData());
                bundle.putString(Constant.HISTORY, Constant.UNHISTORY);
                if (getIntentData().equals(Constant.USER_SELL)) {
                    // Parses the text shown in tv_num and tv_price, so these values come from what
                    // initDate displayed, not straight from the listing.
                    bundle.putDouble("amount", Double.parseDouble(tv_num.getText().toString()));
                    bundle.putDouble("price", Double.parseDouble(tv_price.getText().toString()));
                    bundle.putInt("payType", OT6200SellOTCFragment.listBean.getPayType());
                    bundle.putString("type","OT6110BuyOTCInfoActivity");
                    bundle.putInt("id",  OT6200SellOTCFragment.listBean.getId());
                    bundle.putInt("request",0);
                    startActivity(OT6310PassWordActivity.class,bundle);
                    finish();
                }else if (getIntentData().equals(Constant.USER_BUY)) {
                    requestOrderBuy(OT6110BuyOTCInfoActivity.this);
                }
            }
        });
    }

    @Override
    public void initDate() {
        // If the intent data matches neither mode, the labels and fields keep their layout
        // defaults.
        if (getIntentData().equals(Constant.USER_SELL)) {
            setTitle("我要出售");
            tv_sure.setText("确认出售");
            tv_num_text.setText("出售数量");
            tv_user_text.setText("买家");
            // When no listing is stored, the fields keep their layout defaults. The mode labels
            // above are still applied.
            if (OT6200SellOTCFragment.listBean != null) {
                tv_price.setText(AppUtils.NumFormat(OT6200SellOTCFragment.listBean.getPrice()));
                tv_num.setText(String.valueOf(OT6200SellOTCFragment.listBean.getAmount()));
                // An empty nickname leaves the seller name view unchanged, not blank.
                if (StringUtils.isNotEmpty(OT6200SellOTCFragment.listBean.getPublisher().getNickname())){
                    tv_sell_name.setText(String.valueOf(OT6200SellOTCFragment.listBean.getPublisher().getNickname()));
                }
                // The total is amount times price before formatting; for example, amount 10 at
                // price 2.5 gives 25.
                tv_all_money.setText(AppUtils.NumFormat(OT6200SellOTCFragment.listBean.getAmount() * OT6200SellOTCFragment.listBean.getPrice()));
                // Each payment icon appears only when the publisher has a non-empty code for that
                // method.
                if (StringUtils.isNotEmpty(OT6200SellOTCFragment.listBean.getPublisher().getAliCode())) {
                    img_ali.setVisibility(View.VISIBLE);
                } else {
                    img_ali.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(OT6200SellOTCFragment.listBean.getPublisher().getWxCode())) {
                    img_wechat.setVisibility(View.VISIBLE);
                } else {
                    img_wechat.setVisibility(View.GONE);
                }
            }
        } else if (getIntentData().equals(Constant.USER_BUY)) {
            setTitle("我要购买");
            tv_sure.setText("确认购买");
            tv_num_text.setText("购买数量");
            tv_user_text.setText("卖家");
            if (OT6100BuyOTCFragment.listBean != null) {
                tv_price.setText(AppUtils.NumFormat(OT6100BuyOTCFragment.listBean.getPrice()));
                tv_num.setText(String.valueOf(OT6100BuyOTCFragment.listBean.getAmount()));
                if (StringUtils.isNotEmpty(OT6100BuyOTCFragment.listBean.getPublisher().getNickname())){
                    tv_sell_name.setText(String.valueOf(OT6100BuyOTCFragment.listBean.getPublisher().getNickname()));
                }
                tv_all_money.setText(AppUtils.NumFormat(OT6100BuyOTCFragment.listBean.getAmount() * OT6100BuyOTCFragment.listBean.getPrice()));
                if (StringUtils.isNotEmpty(OT6100BuyOTCFragment.listBean.getPublisher().getAliCode())) {
                    img_ali.setVisibility(View.VISIBLE);
                } else {
                    img_ali.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(OT6100BuyOTCFragment.listBean.getPublisher().getWxCode())) {
                    img_wechat.setVisibility(View.VISIBLE);
                } else {
                    img_wechat.setVisibility(View.GONE);
                }
            }
        }
    }

    void requestOrderBuy(final BaseActivity activity) {
        // Nothing is requested and no dialog is shown when no buy listing has been stored.
        if (OT6100BuyOTCFragment.listBean == null) {
            return;
        }
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-service.example/").create(OTCApi.class);
        // Places the order for the stored listing's id on behalf of baseUid.
        Call<OTCOrderBuyBean> callShops = otcApi.getOrderBuy(baseToken, OT6100BuyOTCFragment.listBean.getId(), baseUid);
        callShops.enqueue(new Callback<OTCOrderBuyBean>() {
            @Override
            public void onResponse(Call<OTCOrderBuyBean> call, Response<OTCOrderBuyBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // Adds the new order id to the bundle built by the confirm tap, which
                        // already holds the mode and history flag. It then opens the order detail
                        // and closes this screen.
                        bundle.putInt("id", response.body().getResult().getId());
                        bundle.putInt("request", 0);
                        startActivity(OT6111BuyOTCDetailActivity.class, bundle);
                        finish();
                    } else {
                        showToast(response.body().getMsg());
                    }
                }
                // Runs after every response, success or not, so the loading dialog never stays up.
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCOrderBuyBean> call, Throwable t) {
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
        // Posted every time this screen is destroyed, in either mode and whether or not an order
        // was placed. OT6100BuyOTCFragment answers it by reloading page 1.
        EventBus.getDefault().post(new MessaageEvenBus(Constant.REFRESH_OTC_LIST));
    }
}
