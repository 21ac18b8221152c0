/*
 * Shows the user's in-progress storage records as a paged list with pull-to-refresh and load-more,
 * and opens a detail screen when a row is tapped. initView wires the listeners, and initDate
 * builds the list and adapter and then asks for page 1. requestDaily fetches one page of 15
 * records with state 1. With flag true it replaces the list and resets paging; with flag false it
 * appends. The pager and allPager fields are shared by the listeners and the callbacks: load-more
 * advances pager before the request, and each failed append rolls it back so the same page is
 * asked for again.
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

public class MN4610MyStorageIngFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private List<MyStorageBean.ResultBean.ListBean> list;
    private int allPager;
    private ListView lv_order;
    private int pager;
    private MN4610MyStorageIngAdapter storageIngAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once; later calls return the cached fragmentView,
        // so listeners, list and adapter are not rebuilt.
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
        // Both counters start at 1, so a load-more before any response pushes pager to 2, which
        // exceeds allPager, and no request is sent.
        pager = 1;
        allPager = 1;
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh requests page 1 and, on success, replaces the list.
                requestDaily(MN4610MyStorageIngFragment.this, uid, 1, 1, 15, true);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pager is advanced before the check. For example, with allPager 3 and pager 3 it
                // becomes 4, exceeds the limit, is put back to 3, and the spinner is closed
                // without a request.
                pager++;
                if (pager > allPager) {
                    showToast("没有更多数据了");
                    pager--;
                    refreshLayout.finishLoadmore();
                } else {
                    requestDaily(MN4610MyStorageIngFragment.this, uid, 1, pager, 15, false);
                }
            }
        });
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes the same list object the adapter shows, so the tapped row and
                // the record read here match. Each value is passed as a String.
                bundle.putString("valueDate", String.valueOf(list.get(position).getValueDate()));
                bundle.putString("settlementDate", String.valueOf(list.get(position).getSettlementDate()));
                bundle.putString("blackDrill", String.valueOf(list.get(position).getBlackDrill()));
                // The profit values sent to the detail screen are the record's profit plus its
                // blackDrill, not the profit alone.
                bundle.putString("actualProfit", String.valueOf(list.get(position).getActualProfit()+list.get(position).getBlackDrill()));
                bundle.putString("expectedAnnualizedRate", String.valueOf(list.get(position).getExpectedAnnualizedRate()));
                bundle.putString("piggyBankProductName", String.valueOf(list.get(position).getPiggyBankProductName()));
                bundle.putString("expectedProfit", String.valueOf(list.get(position).getExpectedProfit()+list.get(position).getBlackDrill()));
                bundle.putInt("id", list.get(position).getId());
                // flag true makes the detail screen use its in-progress branch, which shows
                // expected profit and gates the withdraw button by settlement date.
                bundle.putBoolean("flag", true);

                startActivity(MN4611MyStorageDetailActivity.class, bundle);
            }
        });


    }

    @Override
    public void initDate() {
        super.initDate();
        // The adapter keeps this same list instance, so later clear/addAll calls followed by
        // notifyDataSetChanged update the ListView.
        list = new ArrayList<>();
        storageIngAdapter = new MN4610MyStorageIngAdapter(list, getContext(), false);
        lv_order.setAdapter(storageIngAdapter);
        // The first load uses flag true, so it takes the replace path that also sets allPager.
        requestDaily(this, uid, 1, pager, 15, true);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * state is passed to the API as given, and is always 1 in this class. num is the page number
     * and size is the page size. flag selects replace (true) or append (false). The token is read
     * from the "user_token" preference.
     */
    void requestDaily(BaseFragment fragment, String uid, int state, int num, int size, boolean flag) {
        fragment.showLoadingDialog();

        PiggyBankApi piggyBankApi = ApiServiceManager.createRetrofit("https://api.storage.example/").create(PiggyBankApi.class);
        Call<MyStorageBean> callShops = piggyBankApi.getMyPiggy(PreferencesUtils.getString(fragment.getContext(), "user_token"), uid, state, num, size);
        callShops.enqueue(new Callback<MyStorageBean>() {
            @Override
            public void onResponse(Call<MyStorageBean> call, Response<MyStorageBean> response) {
                //校验token
                boolean tokenClear = CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody());
                // The body is read only when CleanUserInfo.token returns true; otherwise the HTTP
                // message is shown.
                if (tokenClear) {
                    if (response.body().getCode() == 0) {
                        if (flag) {
                            // A replace resets pager to 1, so the next load-more asks for page 2.
                            pager = 1;
                            list.clear();
                            list.addAll(response.body().getResult().getList());
                            // The page count is taken only from a non-empty result, so an empty
                            // refresh keeps the previous allPager.
                            if (list.size() > 0){
                                allPager = response.body().getResult().getPages();
                            }
                            storageIngAdapter.notifyDataSetChanged();
                        } else {
                            list.addAll(response.body().getResult().getList());
                            storageIngAdapter.notifyDataSetChanged();
                        }

                    } else {
                        fragment.showToast(response.body().getMsg());
                        if (!flag) {
                            // A rejected append undoes the increment made in onLoadmore.
                            pager--;
                        }
                    }

                } else {
                    fragment.showToast(response.message());
                    if (!flag) {
                        pager--;
                    }
                }
                // Whatever the outcome, the indicator matching the request kind is closed.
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
                // On a network failure a refresh leaves pager alone, while a load-more rolls it
                // back.
                if (flag) {
                    refreshLayout.finishRefresh();
                } else {
                    pager--;
                    refreshLayout.finishLoadmore();
                }
                fragment.hideLoadingDialog();

            }
        });
    }

}
