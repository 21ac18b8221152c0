/*
 * Displays the user's personal credit report entries fetched from PersonCreditApi. initView calls
 * ButterKnife.bind, which fills lvCredit before initDate attaches the adapter to it, so that order
 * matters. initDate creates the shared list and adapter and requests data without any login check.
 * A response with body code 0 replaces the list contents and refreshes the adapter. Other codes
 * leave the list as it is and show nothing.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.PersonCreditApi;
import com.valnevo.blackdoplanet.bean.CreditReportBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.viewController.home.adapter.HM1800CreditReportAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人征信查询
 */
public class HM1800CreditReportingActivity extends BaseActivity {

    @Bind(R.id.lv_credit)
    ListView lvCredit;

    /**
     * Shared by reference with the adapter, so changes reach the screen through
     * notifyDataSetChanged.
     */
    private List<CreditReportBean.ResultBean>list;
    private HM1800CreditReportAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.hm1800_creditreport_activity;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setTitle("征信查询");
        setBackVisibily();
    }

    @Override
    public void initDate() {
        list=new ArrayList<>();
        adapter=new HM1800CreditReportAdapter(list,this);
        lvCredit.setAdapter(adapter);
        requestList(this);
    }

    /**
     * 请求接口
     * @param activity
     */
    void requestList(final BaseActivity activity){
        PersonCreditApi messageApi= ApiServiceManager.createRetrofit("https://api.service.example/").create(PersonCreditApi.class);
        // Only this activity's baseToken is sent; the activity parameter is used for the token
        // check, toasts and the dialog.
        Call<CreditReportBean>callShops=messageApi.getPersonCredit(baseToken);
        callShops.enqueue(new Callback<CreditReportBean>() {
            @Override
            public void onResponse(Call<CreditReportBean> call, Response<CreditReportBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode()==0){
                        // Clearing before addAll makes each successful call replace the displayed
                        // entries instead of appending to them.
                        list.clear();
                        list.addAll(response.body().getResult());
                        adapter.notifyDataSetChanged();
                    }
                }
                activity.hideLoadingDialog();
            }
            @Override
            public void onFailure(Call<CreditReportBean> call, Throwable t) {
                // On failure a toast is shown: the throwable's message if connected, or a
                // no-network notice otherwise.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
            }
        });
    }
}
