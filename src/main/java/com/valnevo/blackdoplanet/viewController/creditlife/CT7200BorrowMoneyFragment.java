/*
 * Shows the borrow-money tab. The loan list comes from the server: its first entry is pulled out
 * and served by the tv_getmoney button, and the rest fill the list view. lazyLoad requests the
 * list for a logged-in user. The callback stores the user's level in Constant.leavl, refills the
 * list and moves the first item into the static bean. The button opens that entry's URL or its
 * quota screen, depending on whether the entry is open.
 */
package com.valnevo.blackdoplanet.viewController.creditlife;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.LoanApi;
import com.valnevo.blackdoplanet.bean.LoanListBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.valnevo.blackdoplanet.common.view.MyListView;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.home.HM1520FinanceClickBack;
import com.valnevo.blackdoplanet.viewController.home.adapter.HM1500LoanListAdapter;
import com.valnevo.blackdoplanet.viewController.mine.MN4700FinancialActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CT7200BorrowMoneyFragment extends BaseFragment {

    private MyListView lv_daikuan;
    private List<LoanListBean.ResultBean.ListBean> mList;
    private HM1500LoanListAdapter loanListAdapter;
    /**
     * Static, so it is shared by all instances and keeps its value across reloads; an empty reply
     * does not reset it.
     */
    public static LoanListBean.ResultBean.ListBean bean;
    private TextView tv_getmoney;
    private TextView tv_open_life;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            setFragmentView(R.layout.ct7200_borrowmoney_fragment, inflater, container);
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        lv_daikuan = (MyListView) fragmentView.findViewById(R.id.lv_daikuan);
        tv_getmoney = (TextView) fragmentView.findViewById(R.id.tv_getmoney);
        tv_open_life = (TextView) fragmentView.findViewById(R.id.tv_open_life);
        lv_daikuan.setFocusable(false);
        tv_getmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 列表尚未加载或为空时没有可用的首项
                if (bean == null) {
                    return;
                }
                // An open entry first calls HM1520FinanceClickBack.requestList with 1 and its id,
                // then opens its URL in BPWebviewTwoActivity; a closed one opens
                // CT7210ReceivingQuotaActivity with the id as a string and the URL.
                if (bean.isOpen()) {
                    HM1520FinanceClickBack.requestList(CT7200BorrowMoneyFragment.this, 1, bean.getId());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getUrl());
                    startActivity(BPWebviewTwoActivity.class, bundle);
                } else {
                    startActivity(CT7210ReceivingQuotaActivity.class, String.valueOf(bean.getId()), bean.getUrl());
                }
            }
        });
        tv_open_life.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MN4700FinancialActivity.class);
            }
        });
    }

    @Override
    public void initDate() {
        super.initDate();
        mList = new ArrayList<>();
        loanListAdapter = new HM1500LoanListAdapter(mList, getContext(), this);
        lv_daikuan.setAdapter(loanListAdapter);
    }

    @Override
    protected void lazyLoad() {
        // Loads only for a logged-in user; otherwise the list and bean keep their current state.
        if (AppUtils.isUserLogin(this)) {
            requestList(this);
        }
    }

    void requestList(final BaseFragment fragment) {
        fragment.showLoadingDialog();
        LoanApi loanApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(LoanApi.class);
        // Sends the base token and uid with the fixed values 1 and 50.
        Call<LoanListBean> callShops = loanApi.getLoanList(baseToken, baseUid, 1, 50);
        callShops.enqueue(new Callback<LoanListBean>() {
            @Override
            public void onResponse(Call<LoanListBean> call, final Response<LoanListBean> response) {
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // The user level is saved in the shared Constant.leavl before the list is
                        // touched.
                        Constant.leavl = response.body().getResult().getUserLevel();
                        mList.clear();
                        mList.addAll(response.body().getResult().getList());
                        // Example: three items in the reply make item 0 the button's bean and
                        // leave two rows in the adapter; zero items leave bean unchanged from any
                        // earlier load.
                        if (mList.size() > 0) {
                            bean = mList.get(0);
                            mList.remove(0);
                        }
                        loanListAdapter.notifyDataSetChanged();
                    } else {
                        showToast(response.body().getMsg());
                    }
                }
                // Hidden whether or not the CleanUserInfo.token check passed.
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<LoanListBean> call, Throwable t) {
                // On failure, the exception message is shown when a network is present, otherwise
                // a no-network toast.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }

}
