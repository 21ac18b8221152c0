/*
 * Shows the published buy listings as a paged list loaded from the trading API, 15 items per page.
 * Pull-to-refresh reloads page 1 and replaces the list; load-more asks for pager+1 until allPager
 * is reached. Tapping a row stores it in the static listBean and opens OT6110BuyOTCInfoActivity in
 * USER_BUY mode, which reads that field. The fragment registers with EventBus once and reloads
 * page 1 when a REFRESH_OTC_LIST message arrives, such as the one OT6110BuyOTCInfoActivity posts
 * in onDestroy.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.valnevo.blackdoplanet.common.untils.AppUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OT6100BuyOTCFragment extends BaseFragment {
    private SmartRefreshLayout refresh;
    private ListView lv_order;
    private OT6100BuyOTCAdapter ot6100BuyOTCAdapter;
    private List<OTCPublishBuyListBean.ResultBean.ListBean> list;
    private ImageView img_add;
    /**
     * Total page count from the last successful response. It is 0 until the first one arrives, so
     * a load-more before then reports that there is no more data: pager becomes 2, 2 > 0, and
     * pager goes back to 1.
     */
    private int allPager;
    /**
     * Last page loaded. Load-more increments it before requesting, and every failure path in
     * requestList decrements it again so a retry asks for the same page.
     */
    private int pager;
    /**
     * Static so another activity can read the row tapped last. It stays set after this fragment
     * goes away.
     */
    public static OTCPublishBuyListBean.ResultBean.ListBean listBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragmentView is kept between calls, so view lookup, data setup and EventBus registration
        // run only once per instance. This matches the single unregister in onDestroy.
        if (fragmentView == null) {
            setFragmentView(R.layout.ot6100_buyotc_fragment, inflater, container);
            // initView starts the first request before initDate creates list and the adapter. This
            // works because the request only touches them in its callback, which Retrofit delivers
            // on the main thread after onCreateView has returned.
            initView();
            initDate();
            EventBus.getDefault().register(this);
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        refresh = (SmartRefreshLayout) fragmentView.findViewById(R.id.refresh);
        lv_order = (ListView) fragmentView.findViewById(R.id.lv_order);
        img_add = (ImageView) fragmentView.findViewById(R.id.img_add);
        pager = 1;
        requestList(OT6100BuyOTCFragment.this, pager, 15, true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Always asks for page 1. The callback resets pager to 1 on success, so the next
                // load-more asks for page 2.
                requestList(OT6100BuyOTCFragment.this, 1, 15, true);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: allPager is 3 and pager is 3. Load-more raises pager to 4, 4 > 3, so
                // the user gets a toast, pager returns to 3 and the spinner stops without a
                // request.
                pager++;
                if (pager > allPager) {
                    showToast("没有更多数据了");
                    pager--;
                    refresh.finishLoadmore();
                } else {
                    requestList(OT6100BuyOTCFragment.this, pager, 15, false);
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initDate() {
        super.initDate();
        list = new ArrayList<>();
        ot6100BuyOTCAdapter = new OT6100BuyOTCAdapter(list, getContext(), true, false);
        lv_order.setAdapter(ot6100BuyOTCAdapter);
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listBean = list.get(position);
                startActivity(OT6110BuyOTCInfoActivity.class, Constant.USER_BUY);
            }
        });
        // Hides the add button while the finger moves and shows it again on lift. Returning false
        // leaves scrolling and item clicks to the ListView.
        lv_order.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP://手指松开
                        img_add.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_MOVE://手指移动
                        img_add.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish screen opens only for a logged-in user; otherwise the tap does
                // nothing here.
                if (AppUtils.isLogin(getContext())) {
                    startActivity(OT6300MinePublishActivity.class);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * flag true means refresh: replace the list and finish the refresh spinner. flag false means
     * load-more: append to the list, finish the load-more spinner and roll pager back on any
     * failure.
     */
    void requestList(final BaseFragment fragment, final int pageNum,
                     final int pageSize, final boolean flag) {
        fragment.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-service.example/").create(OTCApi.class);
        Call<OTCPublishBuyListBean> callShops = otcApi.getPublishBuyList(baseToken, pageNum, pageSize);
        callShops.enqueue(new Callback<OTCPublishBuyListBean>() {
            @Override
            public void onResponse(Call<OTCPublishBuyListBean> call, Response<OTCPublishBuyListBean> response) {
                // CleanUserInfo.token decides whether the response is usable. When it is not, the
                // body is never read and only the page rollback applies.
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // Refreshed on every successful reply, so the load-more bound follows the
                        // server's current page count.
                        allPager = response.body().getResult().getPages();
                        if (flag) {
                            pager = 1;
                            list.clear();
                            list.addAll(response.body().getResult().getList());
                            ot6100BuyOTCAdapter.notifyDataSetChanged();
                        } else {
                            list.addAll(response.body().getResult().getList());
                            ot6100BuyOTCAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-zero code means the page was not delivered, so a load-more gives
                        // back the page number it reserved.
                        showToast(response.body().getMsg().toString());
                        if (!flag) {
                            pager--;
                        }
                    }
                } else {
                    if (!flag) {
                        pager--;
                    }
                }
                // Runs in every response branch so the spinner that started this request always
                // stops.
                if (flag) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadmore();
                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCPublishBuyListBean> call, Throwable t) {
                // Tells a request error apart from having no connection and shows a different
                // toast for each.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                if (flag) {
                    refresh.finishRefresh();
                } else {
                    pager--;
                    refresh.finishLoadmore();
                }
                fragment.hideLoadingDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {
        // Reloads page 1 only when stored user info exists. Other messages on the bus are ignored.
        if (messageEvent.getMessage().equals(Constant.REFRESH_OTC_LIST)) {
            if (CommonUtils.getUserInfo(getContext()) != null) {
                requestList(OT6100BuyOTCFragment.this, 1, 15, true);
            }
        }
    }
}
