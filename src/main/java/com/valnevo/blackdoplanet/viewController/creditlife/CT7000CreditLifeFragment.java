/*
 * Builds the credit-life tab screen from feature flags returned by the server. The view is
 * inflated once and kept in fragmentView, and initDate queues the request. When the reply has code
 * 0, dataToView adds one tab title and one child fragment for each enabled feature, in the fixed
 * order investment, borrowing, credit. It then binds them to the ViewPager and TabLayout through
 * the child fragment manager.
 */
package com.valnevo.blackdoplanet.viewController.creditlife;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.LoanApi;
import com.valnevo.blackdoplanet.bean.otcBean.CreditLifeABBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.creditlife.adapter.CT7000CreditLifeAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CT7000CreditLifeFragment extends BaseFragment {

    private TabLayout tablayout;
    private ViewPager view_pager;
    private View viewTitle;
    /**
     * Parallel to viewList: the title at each index labels the fragment at the same index.
     */
    private List<String> tabTitle;
    private List<Fragment> viewList;
    private CT7200BorrowMoneyFragment ct7200BorrowMoneyFragment;
    private CT7100InvestmentFragment ct7100InvestmentFragment;
    private CT7300MyCreditFragment ct7300MyCreditFragment;
    private FragmentManager fm;
    private CT7000CreditLifeAdapter ct7000CreditLifeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and initializes only while fragmentView is still null, so the request and tabs
        // are set up once per instance and later calls return the kept view.
        if (fragmentView == null) {
            setFragmentView(R.layout.ct7000_creditlife_fragment, inflater, container);
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        tablayout = (TabLayout) fragmentView.findViewById(R.id.tablayout);
        view_pager = (ViewPager) fragmentView.findViewById(R.id.view_pager);
    }

    @Override
    public void initDate() {
        super.initDate();
        // The lists are created after the request is queued; this works because Retrofit delivers
        // the callback later on the main thread, after initDate has returned.
        requestList(this);
        tabTitle = new ArrayList<>();
        viewList = new ArrayList<>();
    }

    /**
     * Left empty, since all loading here happens in initDate.
     */
    @Override
    protected void lazyLoad() {

    }

    void requestList(final BaseFragment fragment) {
        LoanApi loanApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(LoanApi.class);
        // Sends the base token with the fixed values 1 and Constant.COME_FORM.
        Call<CreditLifeABBean> callShops = loanApi.getCreditAB(baseToken, 1, Constant.COME_FORM);
        callShops.enqueue(new Callback<CreditLifeABBean>() {
            @Override
            public void onResponse(Call<CreditLifeABBean> call, Response<CreditLifeABBean> response) {
                // The body is read only when CleanUserInfo.token returns true; failures are
                // ignored.
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        dataToView(response.body().getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<CreditLifeABBean> call, Throwable t) {

            }
        });
    }

    /**
     * Example: wealthManager and creditCard true with cashLoan false gives two tabs, investment
     * then credit; if all three are false the pager gets an empty adapter.
     */
    void dataToView(CreditLifeABBean.ResultBean result) {
        if (result.isWealthManager()) {
            tabTitle.add("我要投资");
            ct7100InvestmentFragment = new CT7100InvestmentFragment();
            viewList.add(ct7100InvestmentFragment);
        }
        if (result.isCashLoan()) {
            tabTitle.add("我要借钱");
            ct7200BorrowMoneyFragment = new CT7200BorrowMoneyFragment();
            viewList.add(ct7200BorrowMoneyFragment);
        }
        if (result.isCreditCard()) {
            tabTitle.add("我的信用");
            ct7300MyCreditFragment = new CT7300MyCreditFragment();
            viewList.add(ct7300MyCreditFragment);
        }
        fm = getChildFragmentManager();
        ct7000CreditLifeAdapter = new CT7000CreditLifeAdapter(fm, viewList, tabTitle);
        view_pager.setAdapter(ct7000CreditLifeAdapter);
        tablayout.setupWithViewPager(view_pager);
        // viewList.size() is one past the last index; ViewPager clamps it, so the last added tab
        // is selected, e.g. index 1 of two tabs.
        view_pager.setCurrentItem(viewList.size());
    }

}
