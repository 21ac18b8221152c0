/*
 * Shows the signed-in user's past OTC orders, paged 15 at a time with pull-to-refresh and
 * load-more. It uses the same layout, adapter type and paging scheme as the current-order screen
 * but calls the order-history endpoint. initView starts page 1 and sets the listeners, initDate
 * builds the list and adapter, and requestList's callback fills them. Rows open the detail screen
 * marked as history. There is no right button and no reload on restart.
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 历史订单OT6510MyOrderHistoryActivity
 */

public class OT6510MyOrderHistoryActivity extends BaseActivity {

    private SmartRefreshLayout refresh;
    private ListView lv_order;
    private OT6100BuyOTCAdapter ot6100BuyOTCAdapter;
    private List<OTCPublishBuyListBean.ResultBean.ListBean> list;
    /**
     * Last page loaded. Load-more raises it before asking, and every failed load-more path lowers
     * it again.
     */
    private int pager;
    /**
     * Page total from the latest successful reply. It is 0 before the first one, so an early
     * load-more only shows the no-more toast.
     */
    private int allPager;

    @Override
    public int getLayout() {
        return R.layout.ot6500_myorder_activity;
    }

    @Override
    public void initView() {
        setTitle("历史订单");

        setBackVisibily();
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        lv_order = (ListView) findViewById(R.id.lv_order);

        //获取第一页数据
        pager = 1;
        // The reply fills list and the adapter made in initDate, which must exist by the time the
        // reply arrives.
        requestList(this, pager, 15, true);


        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always asks for page 1. pager is set to 1 only if the reply succeeds.
                requestList(OT6510MyOrderHistoryActivity.this, 1, 15, true);
            }
        });
        //加载更多
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with allPager 2 and pager 2, pager becomes 3 > 2, so it toasts and
                // drops back to 2. With pager 1 it becomes 2 and page 2 is requested.
                pager++;
                if (pager > allPager) {
                    showToast("没有更多数据了");
                    pager--;
                    refresh.finishLoadmore();
                } else {
                    requestList(OT6510MyOrderHistoryActivity.this, pager, 15, false);
                }

            }
        });
    }

    @Override
    public void initDate() {
        list = new ArrayList<>();
        // This adapter is built with five arguments, unlike the four used on the current-order and
        // publish screens.
        ot6100BuyOTCAdapter = new OT6100BuyOTCAdapter(list, this, false, true, false);
        lv_order.setAdapter(ot6100BuyOTCAdapter);


        //启动订单详情Activity
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Type 1 maps to buy under the USER_SELL key, and any other type to sell.
                if (list.get(position).getType() == 1) {
                    bundle.putString(Constant.USER_SELL, Constant.USER_BUY);
                } else {
                    bundle.putString(Constant.USER_SELL, Constant.USER_SELL);
                }
                // The HISTORY key carries the HISTORY value, which tells the detail screen this is
                // a past order. The current-order screen passes UNHISTORY instead.
                bundle.putString(Constant.HISTORY, Constant.HISTORY);//判断是否为历史记录
                bundle.putInt("id", list.get(position).getOrderId());//把订单id传过去
                bundle.putInt("request", 0);//0为订单，1位发布
                startActivity(OT6111BuyOTCDetailActivity.class, bundle);
            }
        });
    }


    void requestList(final BaseActivity activity, int pageNum, int pageSize, final boolean flag) {
        // The loading dialog is hidden at the end of both callbacks.
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-service.example/").create(OTCApi.class);
        // Same request shape as the current-order screen, but against the order-history endpoint.
        Call<OTCPublishBuyListBean> callShops = otcApi.getPublishMyOrderHistory(baseToken, baseUid, pageNum, pageSize);

        callShops.enqueue(new Callback<OTCPublishBuyListBean>() {
            @Override
            public void onResponse(Call<OTCPublishBuyListBean> call, Response<OTCPublishBuyListBean> response) {
                // If the token check returns false, the page is treated as not loaded, and a
                // load-more rolls pager back.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {

                    if (response.body().getCode() == 0) {
                        // The load-more bound is updated from each good reply.
                        allPager = response.body().getResult().getPages();
                        if (flag) {
                            // A refresh replaces the list and resets pager. A load-more appends
                            // the page to what is already shown.
                            pager = 1;
                            list.clear();
                            list.addAll(response.body().getResult().getList());
                            ot6100BuyOTCAdapter.notifyDataSetChanged();
                        } else {

                            list.addAll(response.body().getResult().getList());
                            ot6100BuyOTCAdapter.notifyDataSetChanged();

                        }

                    } else {
                        // 如果OTCPublishBuyListBean为非 0 说明数据异常，需要回滚加载的页数。
                        showToast(response.body().getMsg().toString());
                        // Only a load-more moved pager; a refresh leaves it as it was.
                        if (!flag) {
                            pager--;
                        }
                    }
                } else {
                    // The token check rejected the reply, so the load-more's bumped page is
                    // undone.
                    if (!flag) {
                        pager--;
                    }
                }

                // Finishes the refresh spinner or the load-more footer, matching flag.
                if (flag) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadmore();
                }

                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCPublishBuyListBean> call, Throwable t) {
                // Toasts the error message when connected, or a no-network message when offline.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());

                } else {
                    activity.showToast("无网络");
                }

                if (flag) {
                    refresh.finishRefresh();
                } else {
                    // A transport failure on load-more rolls pager back so the same page is asked
                    // for next time.
                    pager--;
                    refresh.finishLoadmore();
                }

                activity.hideLoadingDialog();

            }

        });
    }
}
