/*
 * Lists goods matching a search or category in a two-column grid, with pull-to-refresh, paged
 * load-more and three sort tabs. initDate reads title, name, cid and fcid from the launching
 * extras, then requestShopping fetches page 1. Refresh, load-more and the tabs all call
 * requestShopping again with the current type. The handlers share typeList, which backs the
 * adapter, plus pager, the page last loaded, and allPager, the page count from the latest accepted
 * response. requestShopping replaces the list when top is true and appends when it is false, then
 * closes the matching refresh or load-more spinner.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingGoodsListBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingGoodsSearchListBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8100GoodsAdapter;
import com.bumptech.glide.Glide;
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

public class SM8210GoodsListActivity extends BaseActivity {


    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.img_num)
    ImageView imgNum;
    @Bind(R.id.ll_num)
    LinearLayout llNum;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.img_money)
    ImageView imgMoney;
    @Bind(R.id.ll_money)
    LinearLayout llMoney;
    @Bind(R.id.rl_goods)
    RecyclerView rlGoods;

    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;

    private SM8100GoodsAdapter goodsAdapter;
    //综合：1，价格：2、3，数量：4、5
    private int type;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced, and notifyDataSetChanged then redraws the grid.
     */
    private List<ShoppingGoodsListBean.ResultBean> typeList;
    private Bundle bundle;
    /**
     * numFlag and moneyFlag choose the direction of the next tap on their tab. Both start true in
     * initDate, and each flips on every tap of its own tab; tapping another tab does not reset it.
     */
    private boolean numFlag;
    private boolean moneyFlag;
    /**
     * pager starts at 1 and is moved by load-more, by tab changes and by failed load-mores.
     * allPager is overwritten by each response that passes both checks.
     */
    private int pager;
    private int allPager;

    @Override
    public int getLayout() {
        return R.layout.sm8210_goodslist_activity;
    }

    @Override
    public void initView() {
        // initDate uses rlGoods and refresh, and both stay null until this bind runs.
        ButterKnife.bind(this);

        setBackVisibily();
    }

    @Override
    public void initDate() {
        typeList = new ArrayList<>();
        goodsAdapter = new SM8100GoodsAdapter(this, typeList);
        rlGoods.setLayoutManager(new GridLayoutManager(this, 2));
        rlGoods.setAdapter(goodsAdapter);

        numFlag = true;
        moneyFlag = true;

        pager = 1;
        allPager = 1;
        type = 1;
        // bundle is kept in a field because the refresh, load-more and tab handlers all read name,
        // cid and fcid from it again.
        bundle = getIntent().getExtras();
        setTitle(bundle.getString("title"));
        // The first load passes top true, so it replaces the empty list and ends with
        // finishRefresh.
        requestShopping(this, bundle.getString("name"), bundle.getInt("cid"), bundle.getInt("fcid"), pager, type, true);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh requests page 1 and keeps the current sort type.
                requestShopping(SM8210GoodsListActivity.this, bundle.getString("name"), bundle.getInt("cid"), bundle.getInt("fcid"), 1, type, true);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // The next page is requested only while it is within allPager. Example: with
                // allPager 3, pages 2 and 3 are requested, then the toast appears.
                pager=pager+1;
                if(pager>allPager){
                    showToast("没有更多数据了");
                    // The increment is undone, so the next pull asks for the same page again
                    // instead of skipping one. finishLoadmore stops the spinner because no request
                    // is made.
                    pager=pager-1;
                    refresh.finishLoadmore();
                }else{

                    requestShopping(SM8210GoodsListActivity.this, bundle.getString("name"), bundle.getInt("cid"), bundle.getInt("fcid"), pager, type, false);

                }

            }
        });

    }

    @OnClick({R.id.ll_money, R.id.ll_num, R.id.tv_all})
    public void onClick(View view) {
        // The tab colors and both arrow icons go back to their idle look first, then the tapped
        // branch highlights only its own tab.
        cleanViewState();
        // 切换排序后从第一页重新加载
        pager = 1;
        switch (view.getId()) {
            case R.id.tv_all:
                tvAll.setTextColor(getResources().getColor(R.color.shopping_tab_line));
                type = 1;
                requestShopping(SM8210GoodsListActivity.this, bundle.getString("name"), bundle.getInt("cid"), bundle.getInt("fcid"), pager, type, true);

                break;
            case R.id.ll_money:
                tvMoney.setTextColor(getResources().getColor(R.color.shopping_tab_line));

                // Worked case: with moneyFlag true, a tap sets type 2 with the inverted icon and
                // flips the flag, and the next tap sets 3 with the positive icon. The flag
                // survives a switch to another tab, so tapping price, count, price gives type 2,
                // then 4, then 3.
                if (moneyFlag) {
                    type = 2;
                    Glide.with(this).load(R.mipmap.sort_invertedsequence).into(imgMoney);
                    moneyFlag = false;
                } else {
                    type = 3;
                    Glide.with(this).load(R.mipmap.sort_positivesequence).into(imgMoney);
                    moneyFlag = true;
                }
                requestShopping(SM8210GoodsListActivity.this, bundle.getString("name"), bundle.getInt("cid"), bundle.getInt("fcid"), pager, type, true);

            break;
            case R.id.ll_num:
                tvNum.setTextColor(getResources().getColor(R.color.shopping_tab_line));
                // Same toggle as the price tab, driven by numFlag, giving type 4 and then 5 on
                // repeat taps.
                if (numFlag) {
                    type = 4;
                    Glide.with(this).load(R.mipmap.sort_invertedsequence).into(imgNum);
                    numFlag = false;
                } else {
                    type = 5;
                    Glide.with(this).load(R.mipmap.sort_positivesequence).into(imgNum);
                    numFlag = true;
                }
                requestShopping(SM8210GoodsListActivity.this, bundle.getString("name"), bundle.getInt("cid"), bundle.getInt("fcid"), pager, type, true);
                break;
        }

    }

    /**
     * Only the look is reset; type, pager and the two direction flags are left as they are.
     */
    void cleanViewState() {
        tvAll.setTextColor(getResources().getColor(R.color.news_title));
        tvMoney.setTextColor(getResources().getColor(R.color.news_title));
        tvNum.setTextColor(getResources().getColor(R.color.news_title));
        Glide.with(this).load(R.mipmap.sort_normal).into(imgMoney);
        Glide.with(this).load(R.mipmap.sort_normal).into(imgNum);

    }
    //    删选分类
    void requestShopping(final BaseActivity activity, String name, int cid, int fcid, int pagers, int type, final boolean top) {
        // The loading dialog shown here is hidden at the end of both onResponse and onFailure.
        activity.showLoadingDialog();
        Retrofit retrofit = ApiServiceManager.createRetrofit("https://api.shop.example/");
        ShoppingApi shoppingApi = retrofit.create(ShoppingApi.class);
        // Each request asks for page pagers with 20 items per page, sorted by type.
        Call<ShoppingGoodsSearchListBean> callShops = shoppingApi.getShoppingGoodsSearch(baseToken, name, cid, fcid, pagers, 20, type);
        callShops.enqueue(new Callback<ShoppingGoodsSearchListBean>() {
            @Override
            public void onResponse(Call<ShoppingGoodsSearchListBean> call, Response<ShoppingGoodsSearchListBean> response) {
                // When this check fails, the body is not read and, for a load-more, pager steps back one.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {

                    // A nonzero code on a load-more also steps pager back, so the next load asks
                    // for the same page again.
                    if (response.body().getCode() == 0) {
                        // allPager is taken from each accepted response, so the load-more bound
                        // follows the latest search and sort.
                        allPager=response.body().getResult().getPages();
                        // A top request restarts from page 1: pager is forced back to 1 and the
                        // list is swapped for this page's items.
                        if (top) {
                            pager=1;
                            typeList.clear();
                            typeList.addAll(response.body().getResult().getList());
                        }else{
                            typeList.addAll(response.body().getResult().getList());
                        }
                        goodsAdapter.notifyDataSetChanged();
                    } else if (!top) {
                       pager=pager-1;
                    }
                } else if (!top) {
                    pager=pager-1;
                }

                if(top){
                 refresh.finishRefresh();
                }else{
                 refresh.finishLoadmore();
                }

                activity.hideLoadingDialog();

            }

            @Override
            public void onFailure(Call<ShoppingGoodsSearchListBean> call, Throwable t) {
                // isNetworkConnected picks the toast: the throwable's message when a network is
                // present, and a fixed no-network text otherwise.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                if(top){
                    refresh.finishRefresh();
                }else{
                    refresh.finishLoadmore();
                }
                // Every load-more failure steps pager back one, the same as a rejected response.
                if (!top) {
                    pager=pager-1;
                }

                activity.hideLoadingDialog();
            }
        });
    }
}
