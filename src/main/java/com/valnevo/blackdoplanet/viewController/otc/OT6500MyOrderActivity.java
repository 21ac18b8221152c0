/*
 * Shows the signed-in user's current OTC orders in a pull-to-refresh list, 15 rows per page.
 * initView wires the refresh and load-more listeners and asks for page 1. requestList fetches a
 * page with the base token and uid, and its callback either replaces or extends the list that the
 * adapter from initDate displays. The pager and allPager fields are shared by the listeners and
 * the callback: load-more advances pager before asking, and each failed load-more path steps it
 * back. Tapping a row opens the order detail screen, the right button opens order history, and
 * coming back to the screen reloads page 1.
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

public class OT6500MyOrderActivity extends BaseActivity {
    private SmartRefreshLayout refresh;
    private ListView lv_order;
    private OT6100BuyOTCAdapter ot6100BuyOTCAdapter;
    private List<OTCPublishBuyListBean.ResultBean.ListBean> list;
    /**
     * This is the last page loaded. A load-more bumps it before the request and steps it back
     * when that load fails, so a failed page is asked for again on the next pull.
     */
    private int pager;
    /**
     * Total page count from the latest successful reply. It is 0 until that reply arrives, so no
     * load-more can pass the bound before then.
     */
    private int allPager;

    @Override
    public int getLayout() {
        return R.layout.ot6500_myorder_activity;
    }

    @Override
    public void initView() {
        setTitle("我的订单");
        setBackVisibily();

        setRightName("历史订单");

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        lv_order = (ListView) findViewById(R.id.lv_order);

        //获取第一页数据
        pager = 1;
        // The reply writes into list and the adapter, and both are created in initDate. So
        // initDate must have run before this first reply comes back.
        requestList(this, pager, 15, true);


        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always asks for page 1 and does not touch pager here. pager only
                // becomes 1 when the reply succeeds, so a failed refresh keeps the old list and
                // page.
                requestList(OT6500MyOrderActivity.this, 1, 15, true);
            }
        });
        //加载更多
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Worked example: with allPager 3 and pager 3, pager goes to 4 and 4 > 3, so it
                // toasts and drops back to 3. With pager 2, it goes to 3 and page 3 is requested.
                pager++;
                if (pager > allPager) {
                    showToast("没有更多数据了");
                    pager--;
                    refresh.finishLoadmore();
                } else {
                    requestList(OT6500MyOrderActivity.this, pager, 15, false);
                }

            }
        });

    }

    @Override
    public void initDate() {
        list = new ArrayList<>();
        // In the callback the list is only cleared and appended to, never reassigned, and each
        // change is followed by notifyDataSetChanged on this adapter.
        ot6100BuyOTCAdapter = new OT6100BuyOTCAdapter(list, this, false, false);
        lv_order.setAdapter(ot6100BuyOTCAdapter);

        //启动订单详情Activity
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Type 1 rows are passed as a buy under the USER_SELL key, and any other type as a
                // sell. The detail screen also gets the order id, request 0 and the non-history
                // marker.
                if (list.get(position).getType() == 1) {
                    bundle.putString(Constant.USER_SELL, Constant.USER_BUY);
                } else {
                    bundle.putString(Constant.USER_SELL, Constant.USER_SELL);
                }
                bundle.putString(Constant.HISTORY, Constant.UNHISTORY);//判断是否为历史记录
                bundle.putInt("id", list.get(position).getOrderId());//把订单id传过去
                bundle.putInt("request", 0);//0为订单，1位发布
                startActivity(OT6111BuyOTCDetailActivity.class, bundle);
            }
        });
    }


    //历史订单
    @Override
    public void clickRightButton(View view) {
        super.clickRightButton(view);
        startActivity(OT6510MyOrderHistoryActivity.class);

    }


    /**
     * 请求订单
     *
     * @param activity   this
     * @param pageNum  页数
     * @param pageSize 条数
     * @param flag     true刷新 false加载
     */
    void requestList(final BaseActivity activity, int pageNum, int pageSize, final boolean flag) {
        // The loading dialog shown here is hidden at the end of both onResponse and onFailure. A
        // fresh Retrofit service is built for each request.
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-service.example/").create(OTCApi.class);
        Call<OTCPublishBuyListBean> callShops = otcApi.getPublishMyOrder(baseToken, baseUid, pageNum, pageSize);

        callShops.enqueue(new Callback<OTCPublishBuyListBean>() {
            @Override
            public void onResponse(Call<OTCPublishBuyListBean> call, Response<OTCPublishBuyListBean> response) {
                // CleanUserInfo.token decides from the HTTP result and error body whether to go
                // on. A false result is treated like a failed load, so on load-more pager is
                // rolled back.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {


                    if (response.body().getCode() == 0) {
                        // allPager is taken from each successful reply, so the load-more bound
                        // follows the server's current page count.
                        allPager = response.body().getResult().getPages();
                        if (flag) {
                            // A refresh resets pager to 1 and replaces the whole list. The
                            // load-more branch below only appends the new page.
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
                        // A refresh leaves pager as it was, so only a load-more has a page to
                        // undo.
                        if (!flag) {
                            pager--;
                        }
                    }
                } else {
                    // The reply was rejected by the token check, so the page a load-more bumped
                    // was never loaded.
                    if (!flag) {
                        pager--;
                    }
                }


                // Ends whichever indicator this call belongs to: the refresh spinner for flag
                // true, the load-more footer otherwise.
                if (flag) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadmore();
                }

                activity.hideLoadingDialog();

            }

            @Override
            public void onFailure(Call<OTCPublishBuyListBean> call, Throwable t) {
                // Shows the throwable's message when the network is up, and a no-network toast
                // when it is not.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());

                } else {
                    activity.showToast("无网络");
                }

                if (flag) {
                    refresh.finishRefresh();
                } else {
                    // The transport failed, so the bumped page is undone and the next pull asks
                    // for it again.
                    pager--;
                    refresh.finishLoadmore();
                }

                activity.hideLoadingDialog();

            }

        });
    }


    /**
     * 刷新页面
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // On coming back to this screen, page 1 is fetched again as a refresh. Any appended pages
        // are dropped and pager is reset on success.
        requestList(this, 1, 15, true);
    }
}
