/*
 * Lists finished storage orders (state 2) in pages of 15, with pull-to-refresh and load-more, and
 * opens a detail screen when a row is tapped. pager is the last page requested and allPager the
 * page count the server last reported. requestDaily's flag chooses between refresh, which replaces
 * the list and stops the refresh indicator, and load-more, which appends and stops the load-more
 * indicator. Load-more advances pager before sending, and each failing load-more path moves it
 * back so the next try asks for the same page again.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.PiggyBankApi;
import com.valnevo.blackdoplanet.bean.MyStorageBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.mine.adapter.MN4610MyStorageIngAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MN4610MyStorageEndFragment extends BaseFragment {


    private ListView lv_order;
    private SmartRefreshLayout refreshLayout;
    private int pager;
    private int allPager;
    private MN4610MyStorageIngAdapter storageIngAdapter;
    private List<MyStorageBean.ResultBean.ListBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragmentView is kept after the first inflate, so initView and initDate run only once and
        // the list, adapter and paging state persist when the view is recreated.
        if (fragmentView == null) {
            setFragmentView(R.layout.mn4610_mystorageing_fragment, inflater, container);
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        lv_order = (ListView) fragmentView.findViewById(R.id.lv_order);
        refreshLayout = (SmartRefreshLayout) fragmentView.findViewById(R.id.refreshLayout);

        // Both start at 1, so the first request asks for page 1. A load-more before any reply is
        // stopped at once: pager 2 > allPager 1.
        pager = 1;
        allPager = 1;

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always asks for page 1, and its reply resets pager to 1.
                requestDaily(MN4610MyStorageEndFragment.this, uid, 2, 1, 15, true);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With pager 2 and allPager 3, page 3 is requested. With pager 3 and allPager 3,
                // the value 4 exceeds the count, so a no-more-data toast shows and pager goes back
                // to 3.
                pager = pager + 1;
                if (pager > allPager) {
                    showToast("没有更多数据了");
                    pager = pager - 1;
                    refreshLayout.finishLoadmore();
                } else {
                    requestDaily(MN4610MyStorageEndFragment.this, uid, 2, pager, 15, false);
                }
            }
        });

        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Each field is converted to a string for the detail screen. The "actualProfit"
                // and "expectedProfit" extras are each formed from that profit plus
                // getBlackDrill().
                bundle.putString("valueDate", String.valueOf(list.get(i).getValueDate()));
                bundle.putString("settlementDate", String.valueOf(list.get(i).getSettlementDate()));
                bundle.putString("blackDrill", String.valueOf(list.get(i).getBlackDrill()));
                bundle.putString("actualProfit", String.valueOf(list.get(i).getActualProfit()+list.get(i).getBlackDrill()));
                bundle.putString("expectedAnnualizedRate", String.valueOf(list.get(i).getExpectedAnnualizedRate()));
                bundle.putString("piggyBankProductName", String.valueOf(list.get(i).getPiggyBankProductName()));
                bundle.putString("expectedProfit", String.valueOf(list.get(i).getExpectedProfit()+list.get(i).getBlackDrill()));
                bundle.putBoolean("flag",false);
                startActivity(MN4611MyStorageDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initDate() {
        super.initDate();
        list = new ArrayList<>();
        // The adapter keeps this same list instance, so requestDaily changes list in place and
        // calls notifyDataSetChanged rather than replacing it.
        storageIngAdapter = new MN4610MyStorageIngAdapter(list, getContext(), false);
        lv_order.setAdapter(storageIngAdapter);
        // uid comes from BaseFragment; this initial load counts as a refresh (flag true).
        requestDaily(MN4610MyStorageEndFragment.this, uid, 2, pager, 15, true);
    }

    @Override
    protected void lazyLoad() {

    }


    /*    我的储蓄定期理财(我的订单)*/
    void requestDaily(final BaseFragment fragment, String uid, int state, int num, int size, boolean flag) {
        // state 2 selects the orders in this tab; num is the page and size the page length.
        fragment.showLoadingDialog();
        Retrofit retrofit = ApiServiceManager.createRetrofit("https://api.app.example/");
        PiggyBankApi piggyBankApi = retrofit.create(PiggyBankApi.class);
        Call<MyStorageBean> callShops = piggyBankApi.getMyPiggy(PreferencesUtils.getString(fragment.getContext(), "user_token"), uid, state, num, size);
        callShops.enqueue(new Callback<MyStorageBean>() {
            @Override
            public void onResponse(Call<MyStorageBean> call, Response<MyStorageBean> response) {
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // A refresh reply sets allPager only when it holds at least one item; an
                        // empty refresh keeps the previous count. Load-more replies never change
                        // allPager.
                        if (flag) {
                            pager = 1;
                            list.clear();
                            list.addAll(response.body().getResult().getList());
                            if (list.size() > 0) {
                                allPager = response.body().getResult().getPages();
                            }
                            storageIngAdapter.notifyDataSetChanged();
                        } else {
                            list.addAll(response.body().getResult().getList());
                            storageIngAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An error code or a reply rejected by CleanUserInfo.token undoes the
                        // load-more's page step, so the same page is asked for next time.
                        fragment.showToast(response.body().getMsg());
                        if (!flag) {
                            pager = pager - 1;
                        }
                    }
                } else {
                    fragment.showToast(response.message());
                    if (!flag) {
                        pager = pager - 1;
                    }
                }
                // Stops whichever indicator this request started, whatever the outcome.
                if (flag) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<MyStorageBean> call, Throwable t) {
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                if (flag) {
                    refreshLayout.finishRefresh();
                } else {
                    // A failed refresh keeps pager as it was. A failed load-more steps back like an
                    // error reply does.
                    pager = pager - 1;
                    refreshLayout.finishLoadmore();
                }
                fragment.hideLoadingDialog();
            }
        });
    }
}
