/*
 * Shows whether the user may use a loan product and lets them turn it on. initDate picks an image
 * and texts from Constant.leavl, and the button click reads the same value: above 5 the button
 * opens a confirm popup, otherwise it leads to the credit score screen. Once its checkbox is
 * ticked, the confirm popup sends requestCashOpen with the id passed in the intent. On success
 * that refreshes the finance list, opens the web page named in the intent, marks the borrow-money
 * bean as opened and closes this screen. Each popup dims the window, and poponDismissListener
 * restores it when the popup closes.
 */
package com.valnevo.blackdoplanet.viewController.creditlife;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.LoanApi;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.home.HM1520FinanceClickBack;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Title CT7210ReceivingQuotaActivity
 * @Description 领取额度
 */
public class CT7210ReceivingQuotaActivity extends BaseActivity {
    private ImageView img_goods;
    /**
     * tv_open is the single action button; its text and its click result both follow the same
     * level check.
     */
    private TextView tv_title, tv_context, tv_open;

    @Override
    public int getLayout() {
        return R.layout.ct7210_receivingquota_activity;
    }

    @Override
    public void initView() {
        setTitle("领取额度");
        setRightName("等级规则");
        setBackVisibily();
        img_goods = findViewById(R.id.img_goods);
        tv_title = findViewById(R.id.tv_title);
        tv_context = findViewById(R.id.tv_context);
        tv_open = findViewById(R.id.tv_open);


        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Levels 6 and up go to the paid-open popup, and 5 or less go to raising the
                // credit score, matching the texts set in initDate.
                if (Constant.leavl > 5) {
                    showOpenQuota();
                } else {
                    startActivity(CT7320MyCreditScoreActivity.class);
                }
            }
        });
    }

    @Override
    public void initDate() {
        // Uses the same threshold as the click handler: a level of 6 or more shows the success
        // image and the cost text, anything else shows the failure image and the score
        // requirement.
        if (Constant.leavl > 5) {
            Glide.with(this)
                    .load(R.drawable.receivingquota_success)
                    .into(img_goods);
            tv_title.setText("恭喜您可以使用此借贷产品");
            tv_context.setText("使用此功能需消耗10000黑钻，推广期间仅需500黑钻，是否开启？");
            tv_open.setText("去开启");
        } else {
            Glide.with(this)
                    .load(R.drawable.receivingquota_fail)
                    .into(img_goods);
            tv_title.setText("您暂时不能申请");
            tv_context.setText("您当前的信用分等级未达标，需要信用分10000以上");
            tv_open.setText("去提升信用等级");
        }
    }

    @Override
    public void clickRightButton(View view) {
        super.clickRightButton(view);
        // The right title button, labelled with the level rules, opens the rule image popup after
        // the base handling runs.
        showRulePop();
    }

    /**
     * 等级规则
     */
    void showRulePop() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Makes the window half transparent behind the popup; poponDismissListener sets alpha back
        // to 1 on dismiss, otherwise the screen would stay dimmed.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        View view = View.inflate(this, R.layout.ct7210_receivingquota_rule_pop, null);
        PopupWindow popupWindow = new PopupWindow(view);
        // Multiplying before dividing matters, since 7 / 10 alone is 0 in integer math; a 1080 px
        // wide screen gives 1080 * 7 / 10 = 756 px.
        popupWindow.setWidth(getScreenWith() * 7 / 10);
        popupWindow.setHeight((int) getScreenHeight() / 2);
        // Being focusable with a background drawable lets back presses and outside touches dismiss
        // the popup, which also runs the listener that undims the window.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());
        ImageView imageView = view.findViewById(R.id.img_goods);

        AppUtils.fitImage(this, imageView, getScreenWith() * 7 / 10, 543, 1140);
    }

    /**
     * 去开通弹窗
     */
    void showOpenQuota() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        View view = View.inflate(this, R.layout.ct7210_openquota_rule_pop, null);
        PopupWindow popupWindow = new PopupWindow(view);
        // The popup is 4/5 of the screen wide, and its height follows its content.
        popupWindow.setWidth(getScreenWith() * 4 / 5);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.SignCenter);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        CheckBox checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open request goes out only when the agreement checkbox is ticked, and the
                // popup is dismissed in both cases. getIntentData1() must hold numeric text, since
                // Integer.valueOf parses it here as the product id.
                if (checkBox1.isChecked()) {
                    requestCashOpen(CT7210ReceivingQuotaActivity.this, Integer.valueOf(getIntentData1()));
                } else {
                    showToast("未勾选提示信息");
                }
                popupWindow.dismiss();
            }
        });
    }

    //申请授信
    void requestCashOpen(BaseActivity activity, int id) {
        // Sends the open request with the base token, user id and product id; the answer arrives
        // later in the callback.
        LoanApi v2Interface = (LoanApi) ApiServiceManager.createRetrofit("https://api.app.example/").
                create(LoanApi.class);
        Call<JsonObject> callShops = v2Interface.getCashOpen(baseToken, baseUid, id);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // CleanUserInfo.token decides from the HTTP status, message and error body whether
                // to go on; the body is read only when it returns true.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // The JSON "code" element is turned into text and parsed as an int. A value of
                    // 0 means the open succeeded, and any other code shows the server's "msg"
                    // text.
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        HM1520FinanceClickBack.requestList(activity, 1, id);
                        Bundle bundle = new Bundle();
                        // The web page to open comes from the second intent value.
                        bundle.putString("url", getIntentData2());
                        startActivity(BPWebviewTwoActivity.class, bundle);
                        //告诉ui显示已申请
                        if (CT7200BorrowMoneyFragment.bean != null && CT7200BorrowMoneyFragment.bean.getId() == id) {
                            CT7200BorrowMoneyFragment.bean.setOpen(true);
                        }
                        // Closes this screen after the web page has been started, so going back
                        // from the web page skips this screen.
                        finish();
                    } else {
                        showToast(response.body().get("msg").getAsString());
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Both popups share this listener. It restores full window opacity whenever either one closes,
     * undoing the 0.5 alpha set when it opened.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

}
