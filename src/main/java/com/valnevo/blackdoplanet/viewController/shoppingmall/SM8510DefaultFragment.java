/*
 * Shows a paged list of shopping orders in a list view inside a pull-to-refresh layout, filtered
 * by a numeric tag taken from the fragment arguments. lazyLoad fetches page one and wires the
 * refresh and load-more gestures to requestOrder. requestOrder sends an async Retrofit call and
 * merges the results into the list shared with the adapter. pager and allPager track the current
 * and last page across calls, and an EventBus message can force a reload.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderListBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8510DefaultAdapter;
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
import retrofit2.Retrofit;

public class SM8510DefaultFragment extends BaseFragment {

    /**
     * The generated binder fills both views on bind and sets them back to null on unbind, so
     * callbacks that outlive the view must check them.
     */
    @Bind(R.id.lv_goods)
    ListView lvGoods;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    private SM8510DefaultAdapter defaultAdapter;
    private List<ShoppingOrderListBean.ResultBean.ListBean> list;
    private String tag;
    /**
     * Current page, counted from 1; raised before a load-more request and lowered again when that
     * request fails or is refused.
     */
    private int pager;
    /**
     * Last page the server reported; starts at 1, so load-more is refused until a first reply
     * arrives.
     */
    private int allPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, its binding and the EventBus registration are created only on the first call;
        // later calls return the cached view.
        if (fragmentView == null) {
            setFragmentView(R.layout.sm8510_default_fragment, inflater, container);
            ButterKnife.bind(this, fragmentView);
            EventBus.getDefault().register(this);
            // Integer.valueOf runs on this string for every request, so the argument must hold a
            // decimal number or NumberFormatException is thrown.
            tag = getArguments().getString("GoodsOrderList");
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        list = new ArrayList<>();
        defaultAdapter = new SM8510DefaultAdapter(list, this);
        lvGoods.setAdapter(defaultAdapter);
    }

    @Override
    public void initDate() {
        super.initDate();
    }

    @Override
    protected void lazyLoad() {
        pager = 1;
        allPager = 1;
        requestOrder(SM8510DefaultFragment.this, 1, Integer.valueOf(tag), true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestOrder(SM8510DefaultFragment.this, 1, Integer.valueOf(tag), true);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with pager 2 and allPager 2 it becomes 3, which is past the end, so
                // pager goes back to 2 and the spinner stops without a request.
                pager++;
                if (pager > allPager) {
                    showToast("没有更多数据了");
                    pager--;
                    refresh.finishLoadmore();
                } else {
                    requestOrder(SM8510DefaultFragment.this, pager, Integer.valueOf(tag), false);
                }
            }
        });
    }

    /**
     * When top is true, the page replaces the list and a refresh ends; when false, the page is
     * appended and a load-more ends. Each request asks for 10 items.
     */
    void requestOrder(final BaseFragment fragment, int pagers, int tag, final boolean top) {
        fragment.showLoadingDialog();
        Retrofit retrofit = ApiServiceManager.createRetrofit("https://api.shop.example/");
        ShoppingApi shoppingApi = retrofit.create(ShoppingApi.class);
        Call<ShoppingOrderListBean> callShops = shoppingApi.getShoppingOrderList(baseToken, baseUid, pagers, 10, tag);
        callShops.enqueue(new Callback<ShoppingOrderListBean>() {
            @Override
            public void onResponse(Call<ShoppingOrderListBean> call, Response<ShoppingOrderListBean> response) {
                boolean token = CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody());
                if (token) {
                    if (response.body().getCode() == 0) {
                        // Refreshed on every successful reply, so the load-more bound follows the
                        // server's current page count.
                        allPager = response.body().getResult().getPages();
                        if (top) {
                            // A refresh resets paging, so the next load-more asks for page 2.
                            pager = 1;
                            list.clear();
                            list.addAll(response.body().getResult().getList());
                        } else {
                            list.addAll(response.body().getResult().getList());
                        }
                        defaultAdapter.notifyDataSetChanged();
                    } else {
                        // Undoes the increment from onLoadmore, so the same page is requested
                        // again next time.
                        if (!top) {
                            pager--;
                        }
                    }
                } else if (!top) {
                    pager--;
                }
                // refresh is null once the view has been unbound, and the reply can arrive after
                // onDestroyView.
                if (refresh != null) {
                    if (top) {
                        refresh.finishRefresh();
                    } else {
                        refresh.finishLoadmore();
                    }
                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingOrderListBean> call, Throwable t) {
                // isNetworkConnected decides between showing the error message and a fixed
                // no-network toast.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                if (refresh != null) {
                    if (top) {
                        refresh.finishRefresh();
                    } else {
                        refresh.finishLoadmore();
                    }
                }
                if (!top) {
                    pager--;
                }
                fragment.hideLoadingDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here, not in onDestroyView, because registration happens only while
        // fragmentView is still null.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {
        // A reload of page 1 that replaces the list happens only for a message naming this class
        // while a user is stored.
        if (messageEvent.getMessage().equals("SM8510DefaultFragment")) {
            if (CommonUtils.getUserInfo(getContext()) != null) {
                requestOrder(SM8510DefaultFragment.this, 1, Integer.valueOf(tag), true);
            }
        }
    }

}
