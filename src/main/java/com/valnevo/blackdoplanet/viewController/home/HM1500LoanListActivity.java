/*
 * Lists loan products for a logged-in user, and each row opens HM1510LoanInfoActivity with the
 * product id as a string. initDate binds the adapter to mList and sends the request only when
 * AppUtils.isUserLogin passes. The callback stores the user level in the static Constant.leavl,
 * appends the returned products to mList and tells the adapter to redraw.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.LoanApi;
import com.valnevo.blackdoplanet.bean.LoanListBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.home.adapter.HM1500LoanListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HM1500LoanListActivity extends BaseActivity{
    private ListView lv_loan;
    /**
     * The adapter holds this same list, so rows change only through in-place changes followed by
     * notifyDataSetChanged.
     */
    private List<LoanListBean.ResultBean.ListBean> mList;
    private HM1500LoanListAdapter loanListAdapter;

    @Override
    public int getLayout() {
        return R.layout.hm1500_loanlist_activity;
    }

    @Override
    public void initView() {
        setTitle("现金贷");
        setBackVisibily();
        lv_loan = (ListView)findViewById(R.id.lv_loan);
    }

    @Override
    public void initDate() {
        mList = new ArrayList<>();
        loanListAdapter = new HM1500LoanListAdapter(mList, HM1500LoanListActivity.this,this);
        lv_loan.setAdapter(loanListAdapter);
        // A row opens the product's detail screen; its 申请 button acts on the list directly.
        lv_loan.setOnItemClickListener((parent, view, position, id) ->
                startActivity(HM1510LoanInfoActivity.class, String.valueOf(mList.get(position).getId())));
        // When not logged in, no request is made and the list stays empty.
        if(AppUtils.isUserLogin(HM1500LoanListActivity.this)){
            requestList(HM1500LoanListActivity.this);
        }
    }

    void requestList(final BaseActivity activity) {
        activity.showLoadingDialog();
        LoanApi loanApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(LoanApi.class);
        // The token and uid are the baseToken and baseUid fields inherited from BaseActivity, with
        // fixed arguments 1 and 50.
        Call<LoanListBean> callShops = loanApi.getLoanList(baseToken,baseUid,1,50);
        callShops.enqueue(new Callback<LoanListBean>() {
            @Override
            public void onResponse(Call<LoanListBean> call, Response<LoanListBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // This static value is written before the list updates, so any later
                        // reader of Constant.leavl sees the level from the latest successful
                        // response.
                        Constant.leavl = response.body().getResult().getUserLevel();
                        // The rows are appended without clearing, so each successful call adds to
                        // the rows already shown.
                        mList.addAll(response.body().getResult().getList());
                        loanListAdapter.notifyDataSetChanged();
                    }else {
                        // This toasts on this activity rather than on the parameter; initDate
                        // passes this activity, so they are the same object.
                        showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<LoanListBean> call, Throwable t) {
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
}
