/*
 * Shows the signed-in user's published OTC orders as a paged list with pull-to-refresh and
 * load-more, and opens a detail screen when a row is tapped. initDate builds the adapter over the
 * shared list, asks for page 1 of 15 items when the user is logged in, and wires both gestures to
 * requestList. requestList fetches one page in the background: a refresh replaces the list, an
 * append adds to it, and both update the page total. The pager and allPager fields are shared by
 * the gestures and the callback, and the callback undoes the early page increment whenever an
 * append fails.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.bean.otcBean.OTCPublishBuyListBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.otc.adapter.OT6100BuyOTCAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OT6610MyPublishHistoryActivity extends BaseActivity {

    private SmartRefreshLayout refresh;
    private ListView lv_order;
    /**
     * The adapter reads this same list instance, so requestList changes it in place and then
     * notifies the adapter instead of replacing it.
     */
    private List<OTCPublishBuyListBean.ResultBean.ListBean> list;
    private OT6100BuyOTCAdapter ot6100BuyOTCAdapter;
    /**
     * pager is the 1-based last page loaded. allPager is the page total from the latest
     * successful response, and stays 0 until one arrives.
     */
    private int pager;
    private int allPager;

    @Override
    public int getLayout() {
        // Reuses the order list layout, which must contain the refresh and lv_order views that
        // initView looks up.
        return R.layout.ot6500_myorder_activity;
    }

    @Override
    public void initView() {
        setTitle("历史发布");
        setBackVisibily();
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        lv_order = (ListView) findViewById(R.id.lv_order);
    }

    @Override
    public void initDate() {
        list = new ArrayList<>();
        // flag is false, so payment icons are hidden. history and type are both true, so rows in
        // state 4 show the overdue stamp rather than the cancelled one.
        ot6100BuyOTCAdapter = new OT6100BuyOTCAdapter(list, this, false, true, true);
        lv_order.setAdapter(ot6100BuyOTCAdapter);
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Type 1 sends USER_BUY under the USER_SELL key and any other type sends
                // USER_SELL. The HISTORY marker, request 1 and the row id go along too, for the
                // detail screen to read.
                if (list.get(position).getType() == 1) {
                    bundle.putString(Constant.USER_SELL, Constant.USER_BUY);
                } else {
                    bundle.putString(Constant.USER_SELL, Constant.USER_SELL);
                }
                bundle.putString(Constant.HISTORY, Constant.HISTORY);
                bundle.putInt("request", 1);
                bundle.putInt("id",list.get(position).getId());
                startActivity(OT6111BuyOTCDetailActivity.class, bundle);
            }
        });
        pager = 1;
        // Without a login no first page is requested, but both gesture listeners below are still
        // installed.
        if (AppUtils.isUserLogin(this)) {
            requestList(this, pager, 15, true);
        }
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Always asks for page 1 with flag true. pager itself goes back to 1 only when
                // that response succeeds.
                requestList(OT6610MyPublishHistoryActivity.this, 1, 15, true);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances pager before checking it. Example: with allPager 3 and pager 3, pager
                // becomes 4, which is past the total, so it drops back to 3 and the spinner closes
                // with no request. Until a first successful response arrives, allPager is 0, so
                // every load-more stops here.
                pager = pager + 1;
                if (pager > allPager) {
                    showToast("没有更多数据了");
                    pager = pager - 1;
                    refresh.finishLoadmore();
                } else {
                    requestList(OT6610MyPublishHistoryActivity.this, pager, 15, false);
                }
            }
        });
    }

    /**
     * Fetches page pageNum of pageSize items. flag true means refresh: replace the list and end
     * the refresh spinner. flag false means load-more: append, end the load-more spinner, and
     * subtract one from pager on any failure so it matches the last page that really loaded.
     */
    void requestList(final BaseActivity activity, int pageNum, int pageSize, final boolean flag) {
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-service.example/").create(OTCApi.class);
        Call<OTCPublishBuyListBean> callShops = otcApi.getPublishHistoryList(baseToken, baseUid,
                pageNum, pageSize);
        callShops.enqueue(new retrofit2.Callback<OTCPublishBuyListBean>() {
            @Override
            public void onResponse(Call<OTCPublishBuyListBean> call, Response<OTCPublishBuyListBean> response) {
                // The body is read only when CleanUserInfo.token returns true for this response's
                // status.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // Set on every code 0 reply, so the load-more bound follows the server's
                        // current page count.
                        allPager = response.body().getResult().getPages();
                        if (flag) {
                            // A refresh always loads page 1, so pager returns to 1 and the next
                            // load-more asks for page 2.
                            pager = 1;
                            list.clear();
                            list.addAll(response.body().getResult().getList());
                            ot6100BuyOTCAdapter.notifyDataSetChanged();
                        } else {
                            list.addAll(response.body().getResult().getList());
                            ot6100BuyOTCAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(response.body().getMsg().toString());
                        if (!flag) {
                            pager = pager - 1;
                        }
                    }
                } else {
                    if (!flag) {
                        pager = pager - 1;
                    }
                }
                // Runs on every onResponse path, so the spinner that started this call always
                // stops.
                if (flag) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadmore();
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCPublishBuyListBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                if (flag) {
                    refresh.finishRefresh();
                } else {
                    // Undoes the increment made in onLoadmore, because that page never arrived.
                    pager = pager - 1;
                    refresh.finishLoadmore();
                }
                activity.hideLoadingDialog();
            }
        });
    }
}
