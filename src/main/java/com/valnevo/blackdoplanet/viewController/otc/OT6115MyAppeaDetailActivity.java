/*
 * Shows one OTC appeal in detail, loaded from the server by the appeal id passed as intent data.
 * initDate starts a single asynchronous request. The callback then fills seven TextViews from the
 * result, or shows the server's msg when the code is non-zero.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.bean.otcBean.OTCAppealDetailBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：OTC 我的申诉详情
 */

public class OT6115MyAppeaDetailActivity extends BaseActivity {

    private TextView tv_time;
    private TextView tv_type;
    private TextView tv_order;
    private TextView tv_num;
    private TextView tv_money;
    private TextView tv_context;
    private TextView tv_reson;

    @Override
    public int getLayout() {
        return R.layout.ot6115_myappealdetail_activity;
    }

    @Override
    public void initView() {
        setTitle("申诉详情");
        setBackVisibily();
        tv_time = findViewById(R.id.tv_time);
        tv_type = findViewById(R.id.tv_type);
        tv_order = findViewById(R.id.tv_order);
        tv_num = findViewById(R.id.tv_num);
        tv_money = findViewById(R.id.tv_money);
        tv_context = findViewById(R.id.tv_context);
        tv_reson = findViewById(R.id.tv_reson);
    }

    @Override
    public void initDate() {
        requestList(this);
    }

    /**
     * 请求申诉详情
     *
     * @param activity
     */
    void requestList(final BaseActivity activity) {
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.exchange.example/").create(OTCApi.class);
        // The intent data is parsed with Integer.valueOf, so a missing or non-numeric id throws
        // before the request is queued.
        Call<OTCAppealDetailBean> callShops = otcApi.getOrderAppealDetail(baseToken,Integer.valueOf(getIntentData()) );
        callShops.enqueue(new Callback<OTCAppealDetailBean>() {
            @Override
            public void onResponse(Call<OTCAppealDetailBean> call, Response<OTCAppealDetailBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {

                        tv_time.setText(response.body().getResult().getAppealTime());
                        // tv_type receives the appeal's reason text.
                        tv_type.setText(response.body().getResult().getReason());
                        // Numeric fields go through String.valueOf because TextView.setText with
                        // an int argument would treat it as a string resource id.
                        tv_order.setText(String.valueOf(response.body().getResult().getOrderId()));
                        tv_num.setText(String.valueOf(response.body().getResult().getAmount()));
                        tv_money.setText(String.valueOf(response.body().getResult().getTotalPrice()));
                        tv_context.setText(response.body().getResult().getMessage());
                        // A null result shows a fixed placeholder instead of the text "null" that
                        // String.valueOf would produce.
                        if (response.body().getResult().getResult() != null) {
                            tv_reson.setText(String.valueOf(response.body().getResult().getResult()));
                        } else {
                            tv_reson.setText("暂未有结果");
                        }
                    } else {
                        showToast(response.body().getMsg().toString());
                    }
                }

                // The loading dialog is hidden after every response, including ones
                // CleanUserInfo.token rejects.
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCAppealDetailBean> call, Throwable t) {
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
