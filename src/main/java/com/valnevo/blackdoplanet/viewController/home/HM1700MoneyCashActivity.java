package com.valnevo.blackdoplanet.viewController.home;

import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.LoanApi;
import com.valnevo.blackdoplanet.bean.MoneyCashBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.viewController.home.adapter.HM1700MonCashAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists money-management products from the loan API's getMoneyCash endpoint for a logged-in user,
 * following the same flow as the credit card screen. initView finds lv_loan, and initDate builds
 * mList and its adapter, then requests data only after AppUtils confirms a login. The asynchronous
 * call shows a loading dialog until either callback fires. A zero body code appends the results to
 * the shared mList and refreshes the adapter, while any other code shows the server message.
 */
public class HM1700MoneyCashActivity extends BaseActivity {

    private ListView lv_loan;
    private List<MoneyCashBean.ResultBean>mList;
    private HM1700MonCashAdapter adapter;
    @Override
    public int getLayout() {
        // Reuses the credit card layout, which supplies the lv_loan ListView looked up in
        // initView.
        return R.layout.hm1600_creditcard_activity;
    }

    @Override
    public void initView() {
        setTitle("理财");
        setBackVisibily();
        lv_loan=(ListView)findViewById(R.id.lv_loan);
    }

    @Override
    public void initDate() {
        mList=new ArrayList<>();
        adapter=new HM1700MonCashAdapter(mList,this,this);
        lv_loan.setAdapter(adapter);
        // With no login no request is made and the list remains empty.
        if (AppUtils.isUserLogin(this)){
            requestList(this);
        }
    }

    void requestList(final BaseActivity activity){
        activity.showLoadingDialog();
        LoanApi loanApi= ApiServiceManager.createRetrofit("https://api.service.example/").create(LoanApi.class);
        Call<MoneyCashBean>callShops=loanApi.getMoneyCash(baseToken);
        callShops.enqueue(new Callback<MoneyCashBean>() {
            @Override
            public void onResponse(Call<MoneyCashBean> call, Response<MoneyCashBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode()==0){
                        // Results are appended to whatever mList already holds; nothing clears it
                        // first.
                        mList.addAll(response.body().getResult());
                        adapter.notifyDataSetChanged();
                    }else{
                        showToast(response.body().getMsg());
                    }

                }
                activity.hideLoadingDialog();
            }
            @Override
            public void onFailure(Call<MoneyCashBean> call, Throwable t) {
                // With a connection the throwable's message is shown, without one a fixed
                // no-network notice; the dialog is hidden either way.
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
