/*
 * Shows a paged list of OTC sell orders in a pull-to-refresh ListView and opens an order's detail
 * screen when a row is tapped. requestList is the single loader: it fetches one page of 15 rows
 * and either replaces the list (refresh) or appends to it (load more). It shares the pager and
 * allPager counters with the load-more listener. The first page is fetched from lazyLoad, and
 * later full reloads come from pull-to-refresh or from an EventBus message. Each request ends by
 * closing whichever refresh or load-more animation started it and hiding the loading dialog.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.bean.otcBean.OTCPublishBuyListBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.otc.adapter.OT6100BuyOTCAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OT6200SellOTCFragment extends BaseFragment {


    private SmartRefreshLayout refresh;
    /**
     * pager is the last page requested or loaded, starting at 1. allPager is the page count from
     * the most recent successful response and stays 0 until one arrives, so a load-more before any
     * response is refused.
     */
    private int pager, allPager;
    private ListView lv_order;
    private List<OTCPublishBuyListBean.ResultBean.ListBean> list;
    private OT6100BuyOTCAdapter ot6100BuyOTCAdapter;
    private ImageView img_add;
    /**
     * The row chosen by the last tap is stored in this public static field just before the detail
     * screen is started.
     */
    public static OTCPublishBuyListBean.ResultBean.ListBean listBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built, wired and registered with EventBus only on the first call. Later
        // calls return the same view, so the listeners and the EventBus registration are not set
        // up twice.
        if (fragmentView == null) {
            setFragmentView(R.layout.ot6100_buyotc_fragment, inflater, container);
            initView();
            initDate();
            EventBus.getDefault().register(this);
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        refresh = fragmentView.findViewById(R.id.refresh);
        lv_order = fragmentView.findViewById(R.id.lv_order);
        img_add = fragmentView.findViewById(R.id.img_add);
        // The add button in the shared layout is hidden on this list.
        img_add.setVisibility(View.GONE);
        pager = 1;
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull always reloads page 1 in replace mode.
                requestList(OT6200SellOTCFragment.this, 1, 15, true);
            }
        });
        // 加载更多
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pager is advanced first and then checked against allPager. For example, with
                // allPager 3 and pager 3, pager becomes 4, the check fails, and pager steps back
                // to 3 without a request.
                pager++;
                if (pager > allPager) {
                    showToast("没有更多数据了");
                    pager -= 1;
                    refresh.finishLoadmore();
                } else {
                    requestList(OT6200SellOTCFragment.this, pager, 15, false);
                }
            }
        });
    }

    @Override
    public void initDate() {
        super.initDate();
        list = new ArrayList<>();
        ot6100BuyOTCAdapter = new OT6100BuyOTCAdapter(list, getContext(), false, false);
        lv_order.setAdapter(ot6100BuyOTCAdapter);
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A row opens only if at least one of AliCode and WxCode in the shared OTC user
                // data is non-empty; otherwise a toast is shown.
                if (StringUtils.isNotEmpty(baseOTCUserBean.getResult().getAliCode()) || StringUtils.isNotEmpty(baseOTCUserBean.getResult().getWxCode())) {
                    listBean=list.get(position);
                    startActivity(OT6110BuyOTCInfoActivity.class, Constant.USER_SELL);
                } else {
                    showToast("无收款码");
                }


            }
        });
    }

    @Override
    protected void lazyLoad() {
        // pager is 1 here from initView, so the first visible load fetches page 1 and replaces the
        // list.
        requestList(OT6200SellOTCFragment.this, pager, 15, true);

    }

    /**
     * flag true means the returned page replaces the list, and false means it is appended. pageNum
     * and pageSize go straight to getPublishSellList along with baseToken.
     */
    void requestList(BaseFragment fragment, int pageNum, int pageSize, boolean flag) {
        fragment.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-platform.example/").create(OTCApi.class);
        Call<OTCPublishBuyListBean> callShops = otcApi.getPublishSellList(baseToken, pageNum, pageSize);
        callShops.enqueue(new Callback<OTCPublishBuyListBean>() {
            @Override
            public void onResponse(Call<OTCPublishBuyListBean> call, Response<OTCPublishBuyListBean> response) {
                // The body is read only when CleanUserInfo.token returns true for this response.
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // allPager is updated on each successful page, so the load-more check uses
                        // the latest total.
                        allPager = response.body().getResult().getPages();
                        if (flag) {
                            // A successful refresh resets pager so the next load-more asks for
                            // page 2.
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
                        // A failed load-more steps pager back so the same page is asked for again
                        // next time. A refresh needs no rollback because it leaves pager as it was.
                        if (!flag)
                            pager -= 1;
                    }
                } else {
                    // A load-more whose response is rejected by CleanUserInfo.token gets the same
                    // rollback.
                    if (!flag)
                        pager -= 1;
                }
                // The animation matching the request type is closed. This and hiding the dialog
                // run for every response outcome.
                if (flag)
                    refresh.finishRefresh();
                else
                    refresh.finishLoadmore();
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCPublishBuyListBean> call, Throwable t) {
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                if (flag)
                    refresh.finishRefresh();
                else {
                    // A failed load-more gives back the page it claimed in onLoadmore.
                    pager -= 1;
                    refresh.finishLoadmore();
                }
                fragment.hideLoadingDialog();
            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is paired with the one-time register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收到订阅内容_使用EventBus
     *
     * @param messageEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {
        // The event is delivered on the main thread. Only the REFRESH_OTC_LIST message reloads,
        // and only when CommonUtils.getUserInfo returns non-null.
        if (messageEvent.getMessage().equals(Constant.REFRESH_OTC_LIST)) {
            if (CommonUtils.getUserInfo(getContext()) != null) {
                requestList(OT6200SellOTCFragment.this, 1, 15, true);
            }

        }
    }


}
