/*
 * Shows a financial services screen with three entry rows (credit card, loan, savings) and two
 * images the user can tap to save to the gallery. initView binds the views and routes all six
 * clicks to onClick, which switches on the view id. initDate starts an asynchronous request for
 * the user's feature flags and at the same time has Glide load both images. When the request
 * succeeds, dataToView hides the rows whose flag is false.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.LoanApi;
import com.valnevo.blackdoplanet.bean.otcBean.CreditLifeABBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.ImgUtils;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.home.HM1500LoanListActivity;
import com.valnevo.blackdoplanet.viewController.home.HM1600CreditCardActivity;
import com.valnevo.blackdoplanet.viewController.home.HM1700MoneyCashActivity;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 金融服务
 */
public class MN4700FinancialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in initView, which must run before initDate and onClick use them.
     */
    private ImageView img_back, img_weixin, img_qq;
    /**
     * All three rows start visible and can only be hidden, by dataToView.
     */
    private LinearLayout ll_creditcard, ll_loan, ll_savings;

    @Override
    public int getLayout() {
        return R.layout.mn4700_financial_activity;
    }

    @Override
    public void initView() {
        img_weixin = (ImageView) findViewById(R.id.img_weixin);
        img_qq = (ImageView) findViewById(R.id.img_qq);
        ll_creditcard = (LinearLayout) findViewById(R.id.ll_creditcard);
        ll_loan = (LinearLayout) findViewById(R.id.ll_loan);
        ll_savings = (LinearLayout) findViewById(R.id.ll_savings);
        img_back = (ImageView) findViewById(R.id.img_back);

        img_weixin.setOnClickListener(this);
        img_qq.setOnClickListener(this);
        ll_creditcard.setOnClickListener(this);
        ll_loan.setOnClickListener(this);
        ll_savings.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void initDate() {
        // The request runs in the background, so the rows stay visible until its response arrives.
        requestList(this);
        // asBitmap makes Glide place a bitmap, so the BitmapDrawable cast in onClick holds both
        // before and after loading.
        Glide.with(this).load("https://static.sample-host.example/user/finance/qq.png").asBitmap().placeholder(R.mipmap.two_bar_codes).into(img_qq);
        Glide.with(this).load("https://static.sample-host.example/user/finance/wechat.png").asBitmap().placeholder(R.mipmap.two_bar_codes).into(img_weixin);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_qq:
                // The cast expects the view to hold a BitmapDrawable: the placeholder until Glide
                // has placed the image that initDate loads through asBitmap.
                Bitmap qqBitmap = ((BitmapDrawable) img_qq.getDrawable()).getBitmap();
                ImgUtils.saveImageToGallery(this, qqBitmap);
                showToast("保存成功");
                break;
            case R.id.img_weixin:
                Bitmap weixinBitmap = ((BitmapDrawable) img_weixin.getDrawable()).getBitmap();
                ImgUtils.saveImageToGallery(this, weixinBitmap);
                showToast("保存成功");
                break;

            // A row that dataToView set to GONE receives no clicks, so these cases only run for
            // visible rows.
            case R.id.ll_creditcard:
                startActivity(HM1600CreditCardActivity.class);
                break;
            case R.id.ll_loan:
                startActivity(HM1500LoanListActivity.class);
                break;
            case R.id.ll_savings:
                startActivity(HM1700MoneyCashActivity.class);
                break;
        }
    }

    /**
     * Builds a fresh Retrofit service on each call and asks getCreditAB for the current token with
     * the fixed arguments 1 and Constant.COME_FORM. The activity argument only goes to
     * CleanUserInfo.token for its response check.
     */
    void requestList(final BaseActivity activity) {
        LoanApi apiServers = ApiServiceManager.createRetrofit("https://api.sample-host.example/").create(LoanApi.class);
        Call<CreditLifeABBean> callShops = apiServers.getCreditAB(baseToken, 1, Constant.COME_FORM);
        callShops.enqueue(new Callback<CreditLifeABBean>() {
            @Override
            public void onResponse(Call<CreditLifeABBean> call, Response<CreditLifeABBean> response) {
                // CleanUserInfo.token decides from the HTTP status, message, code and error body
                // whether the body may be read. Past that check, a server code of 0 is the only
                // case that updates the view.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        dataToView(response.body().getResult());
                    }
                }
            }

            // Network failures do nothing, so all three rows stay visible.
            @Override
            public void onFailure(Call<CreditLifeABBean> call, Throwable t) {
            }
        });
    }

    /**
     * Each flag only hides its row and never shows one again. For example, wealthManager false
     * with cashLoan and creditCard true hides just the savings row.
     */
    void dataToView(CreditLifeABBean.ResultBean result) {
        if (!result.isWealthManager()) {
            ll_savings.setVisibility(View.GONE);
        }

        if (!result.isCashLoan()) {
            ll_loan.setVisibility(View.GONE);
        }
        if (!result.isCreditCard()) {
            ll_creditcard.setVisibility(View.GONE);
        }
    }
}
