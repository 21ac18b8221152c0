/*
 * Shows the ads the signed-in user has published, in a pull-to-refresh list 15 rows per page.
 * initView sets the right button, starts page 1 and wires the refresh and load-more listeners.
 * requestList calls the publish-list endpoint, and its callback replaces or extends the list
 * behind the adapter from initDate. pager and allPager are shared between the listeners and the
 * callback in the same way as on the order screens. Rows open the detail screen in publish mode,
 * keyed by the publish id, and the right button opens publish history.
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

public class OT6600MyPublishActivity extends BaseActivity {
    private SmartRefreshLayout refresh;
    private ListView lv_order;
    private OT6100BuyOTCAdapter ot6100BuyOTCAdapter;
    private List<OTCPublishBuyListBean.ResultBean.ListBean> list;
    /**
     * pager is the last page loaded and is undone on any failed load-more. allPager comes from
     * the latest good reply and is 0 before it, so an early load-more only toasts.
     */
    private int pager;
    private int allPager;

    @Override
    public int getLayout() {
        return R.layout.ot6500_myorder_activity;
    }

    @Override
    public void initView() {
        setTitle("我的发布");
        setBackVisibily();
        // The right button opens publish history through clickRightButton.
        setRightName("历史发布");

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        lv_order = (ListView) findViewById(R.id.lv_order);

        //获取第一页数据
        pager = 1;
        // The reply fills list and the adapter from initDate, so initDate must have run before it
        // arrives.
        requestList(this, pager, 15, true);


        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always asks for page 1. pager becomes 1 only when that reply succeeds.
                requestList(OT6600MyPublishActivity.this, 1, 15, true);
            }
        });
        //加载更多
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Example: with allPager 4 and pager 4, pager goes to 5 > 4, so it toasts and
                // steps back to 4. With pager 3 it goes to 4 and page 4 is requested.
                pager++;
                if (pager > allPager) {
                    showToast("没有更多数据了");
                    pager--;
                    refresh.finishLoadmore();
                } else {
                    requestList(OT6600MyPublishActivity.this, pager, 15, false);
                }

            }
        });

    }

    @Override
    public void initDate() {
        list = new ArrayList<>();
        // The callback only clears and appends this list, then calls notifyDataSetChanged on the
        // adapter.
        ot6100BuyOTCAdapter = new OT6100BuyOTCAdapter(list, this, false, false);
        lv_order.setAdapter(ot6100BuyOTCAdapter);

        //启动订单详情Activity
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                //通过类型判断是否为购买记录
                if (list.get(position).getType() == 1) {
                    bundle.putString(Constant.USER_SELL, Constant.USER_BUY);
                } else {
                    bundle.putString(Constant.USER_SELL, Constant.USER_SELL);
                }
                // Always the non-history marker, since these are current publications.
                bundle.putString(Constant.HISTORY, Constant.UNHISTORY);
                bundle.putInt("request", 1);//0为订单，1为发布
                // The id passed is the row's getId, not getOrderId as on the order screens.
                // Together with request 1, this tells the detail screen to load a publication.
                bundle.putInt("id", list.get(position).getId());//把发布id传过去
                startActivity(OT6111BuyOTCDetailActivity.class, bundle);


            }
        });

    }

    //跳转历史发布
    @Override
    public void clickRightButton(View view) {
        super.clickRightButton(view);
        // The base click handler runs first, then publish history opens.
        startActivity(OT6610MyPublishHistoryActivity.class);

    }

    /**
     * 请求发布列表
     *
     * @param activity 当前页面this
     * @param pageNum  页数
     * @param pageSize 条数
     * @param flag     true刷新false加载
     */
    void requestList(final BaseActivity activity, int pageNum, int pageSize, final boolean flag) {
        // The dialog shown here is hidden at the end of both onResponse and onFailure.
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-service.example/").create(OTCApi.class);
        // Same paging parameters as the order screens, but sent to the publish-list endpoint.
        Call<OTCPublishBuyListBean> callShops = otcApi.getPublishMyList(baseToken, baseUid, pageNum, pageSize);

        callShops.enqueue(new Callback<OTCPublishBuyListBean>() {
            @Override
            public void onResponse(Call<OTCPublishBuyListBean> call, Response<OTCPublishBuyListBean> response) {
                // A false result from CleanUserInfo.token means the reply is not used, and on
                // load-more pager is rolled back.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {

                    if (response.body().getCode() == 0) {
                        // allPager is renewed from each good reply, so the load-more bound tracks
                        // the server's page count.
                        allPager = response.body().getResult().getPages();
                        if (flag) {
                            // A refresh resets pager and replaces the list. A load-more only
                            // appends.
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
                        if (!flag) {
                            // This is the same pager field the listeners bump; a refresh leaves it
                            // as it was, so only a load-more is undone.
                            OT6600MyPublishActivity.this.pager--;
                        }
                    }
                } else {
                    // The token check rejected the reply, so the page the load-more bumped is
                    // undone.
                    if (!flag) {
                        OT6600MyPublishActivity.this.pager--;
                    }
                }

                // Ends the indicator that matches flag: the refresh spinner or the load-more
                // footer.
                if (flag) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadmore();
                }

                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCPublishBuyListBean> call, Throwable t) {
                // Shows the error message if connected, and otherwise a no-network toast.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());

                } else {
                    activity.showToast("无网络");
                }

                if (flag) {
                    refresh.finishRefresh();
                } else {
                    // The transport failed on load-more, so pager steps back and the next pull
                    // requests the same page.
                    OT6600MyPublishActivity.this.pager--;
                    refresh.finishLoadmore();
                }

                activity.hideLoadingDialog();

            }

        });
    }

}
