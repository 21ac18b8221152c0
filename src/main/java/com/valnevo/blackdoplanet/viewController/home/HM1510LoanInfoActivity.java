/*
 * Shows one loan product's details and opens its application web page. initDate calls requestList
 * only for a logged-in user, and requestList parses the product id from the intent data and
 * fetches the product with getLoanInfo. On code 0, initDataToWindow fills the text views, builds
 * the required-data lines into ll_ziliao and the process steps with arrows into ll_liucheng, and
 * binds tv_apply. An apply click first calls HM1520FinanceClickBack.requestList with 1 and the
 * product's clId, then opens BPWebviewTwoActivity with the product url.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.LoanApi;
import com.valnevo.blackdoplanet.bean.LoanInfoBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HM1510LoanInfoActivity extends BaseActivity{
    private ImageView img_goods_icon;
    private LinearLayout ll_ziliao,ll_liucheng;
    private TextView tv_goods_name,tv_tuijian,tv_tongguo,tv_people,tv_rate,tv_time,tv_lilv,tv_tiaojian,tv_apply,tv_zhouqi;

    @Override
    public int getLayout() {
        return R.layout.hm1510_loaninfo_activity;
    }

    @Override
    public void initView() {
        setTitle("现金贷款");
        setBackVisibily();
        ll_ziliao = (LinearLayout)findViewById(R.id.ll_ziliao);
        ll_liucheng = (LinearLayout)findViewById(R.id.ll_liucheng);
        img_goods_icon = (ImageView)findViewById(R.id.img_goods_icon);
        tv_goods_name = (TextView)findViewById(R.id.tv_goods_name);
        tv_tuijian = (TextView)findViewById(R.id.tv_tuijian);
        tv_tongguo = (TextView)findViewById(R.id.tv_tongguo);
        tv_people = (TextView)findViewById(R.id.tv_people);
        tv_rate = (TextView)findViewById(R.id.tv_rate);
        tv_time = (TextView)findViewById(R.id.tv_time);
        tv_lilv = (TextView)findViewById(R.id.tv_lilv);
        tv_tiaojian = (TextView)findViewById(R.id.tv_tiaojian);
        tv_apply = (TextView)findViewById(R.id.tv_apply);
        tv_zhouqi = (TextView)findViewById(R.id.tv_zhouqi);
    }

    @Override
    public void initDate() {
        // When not logged in, nothing is fetched, the views keep their layout contents and
        // tv_apply gets no click handler.
        if(AppUtils.isUserLogin(HM1510LoanInfoActivity.this)){
            requestList(HM1510LoanInfoActivity.this);
        }
    }

    void requestList(final BaseActivity activity) {
        activity.showLoadingDialog();
        LoanApi loanApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(LoanApi.class);
        // The intent data must be a decimal integer string, which HM1500LoanListActivity supplies
        // with String.valueOf of the row id; it is parsed here, when the request is built.
        Call<LoanInfoBean> callShops = loanApi.getLoanInfo(baseToken,Integer.valueOf(getIntentData()));
        callShops.enqueue(new Callback<LoanInfoBean>() {
            @Override
            public void onResponse(Call<LoanInfoBean> call, Response<LoanInfoBean> response) {
                // The body is read only when CleanUserInfo.token returns true, and the dialog is
                // hidden either way.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        initDataToWindow(response.body().getResult());
                    }else {
                        showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<LoanInfoBean> call, Throwable t) {
                // When a network connection exists, the exception message is shown; otherwise a
                // fixed no-network text is shown.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    void initDataToWindow(final LoanInfoBean.ResultBean bean){
        Glide.with(this).load(bean.getClIcon()).into(img_goods_icon);
        tv_goods_name.setText(bean.getClName());
        // Each number's String.valueOf text is placed between a Chinese label and a unit suffix:
        // 分, % and 人.
        tv_tuijian.setText("推荐指数："+String.valueOf(bean.getRecommend())+"分");
        tv_tongguo.setText("通过率："+String.valueOf(bean.getPassRate())+"%");
        tv_people.setText("申请人数："+String.valueOf(bean.getClNumber())+"人");
        tv_rate.setText(bean.getClAmount());
        tv_time.setText(bean.getClArrivalTime()+"小时");
        tv_lilv.setText(String.valueOf(bean.getInterestRate()));
        tv_tiaojian.setText(bean.getCondition());
        tv_zhouqi.setText(bean.getClTerm());
        // Each required-data entry becomes one 12sp TextView appended to ll_ziliao. Nothing
        // removes earlier children, so every call adds a new set of rows.
        for(int i = 0 ;i < bean.getRequiredDataArr().size();i++){
            TextView tv = new TextView(this);
            tv.setTextColor(getResources().getColor(R.color.news_time));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            tv.setText(bean.getRequiredDataArr().get(i));
            ll_ziliao.addView(tv);
        }
        // The first step gets 32px of right padding, the last gets 32px of left padding and any
        // middle step gets both. A single step takes the first branch. For three steps the row
        // reads text(0,32), arrow, text(32,32), arrow, text(32,0).
        for(int i = 0 ;i < bean.getProcessArr().size();i++){
            TextView tv = new TextView(this);
            tv.setTextColor(getResources().getColor(R.color.competition_bg));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            tv.setText(bean.getProcessArr().get(i));
            if(i==0){
                tv.setPadding(0,0,32,0);
            }else if(i==bean.getProcessArr().size()-1){
                tv.setPadding(32,0,0,0);
            }else{
                tv.setPadding(32,0,32,0);
            }
            ll_liucheng.addView(tv);
            // arrow between consecutive process steps
            if(i != bean.getProcessArr().size()-1){
                ImageView imageView = new ImageView(this);
                imageView.setBackgroundResource(R.drawable.arrow);
                // The arrow size is 50 by 20 pixels, since LayoutParams takes raw pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(50,20);
                imageView.setLayoutParams(layoutParams);
                ll_liucheng.addView(imageView);
            }
        }
        // The handler is bound only after the details load, and it uses the bean captured from
        // that response.
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported with 1 and the product's clId before the web page opens.
                HM1520FinanceClickBack.requestList(HM1510LoanInfoActivity.this,1,bean.getClId());
                Intent intent = new Intent(HM1510LoanInfoActivity.this,BPWebviewTwoActivity.class);
                Bundle bundle = new Bundle();
                // The web page address is passed under the key "url" in the intent extras.
                bundle.putString("url",bean.getUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
