/*
 * Shows one top-level shop category as a page: a banner, a four-column grid of all its third-level
 * categories, a two-column grid of recommended goods and a link to the full goods list. The page
 * finds its category by the index string in its arguments and looks that index up in
 * baseShoppingClassificationBean. lazyLoad rebuilds the category grid each time it runs, but it
 * requests goods and banner only while their lists are still empty. Later runs therefore reuse
 * data that has already loaded.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.BannerBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingClassificationBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingGoodsBannerBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingGoodsListBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.view.BannerLayout;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8100GoodsAdapter;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8100TypeAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des:商城的一级列表显示界面，包括下面的二级列表商品信息
 */
public class SM8100DefaultFragment extends BaseFragment {
    @Bind(R.id.banner)
    BannerLayout banner;
    @Bind(R.id.rl_type)
    RecyclerView rl_type;
    @Bind(R.id.rl_goods)
    RecyclerView rl_goods;
    @Bind(R.id.tv_more)
    TextView tv_more;



    // 适配器
    private SM8100TypeAdapter typeAdapter;
    private SM8100GoodsAdapter goodsAdapter;


    // 根据tag值来完成展示
    private String tag;

    // 数据
    private List<BannerBean> mImageList;
    private List<ShoppingGoodsListBean.ResultBean> goodsList;
    private List<ShoppingClassificationBean.ResultBean.CategoryListBeanX> twoList;
    private List<ShoppingClassificationBean.ResultBean.CategoryListBeanX.CategoryListBean> threeList;


    /**
     * True until the first lazyLoad, which creates goodsList and mImageList once so that later
     * runs keep what was loaded.
     */
    private boolean flag = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            setFragmentView(R.layout.sm8100_default_fragment, inflater, container);
            ButterKnife.bind(this, fragmentView);
            // The arguments must carry "ShoppingMall", the category index as a decimal string set
            // when SM8000ShoppingMallFragment builds its pages, e.g. "2" for the third category.
            // Every later lookup parses it with Integer.parseInt.
            tag = getArguments().getString("ShoppingMall");
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        // Nested scrolling is turned off for both grids, so they do not take part in nested
        // scrolling with an enclosing scrolling view.
        rl_type.setNestedScrollingEnabled(false);
        rl_goods.setNestedScrollingEnabled(false);
    }

    @Override
    public void initDate() {
        super.initDate();
    }

    @Override
    protected void lazyLoad() {
        if (flag) {
            goodsList = new ArrayList<>();
            mImageList = new ArrayList<>();
            flag = false;
        }
        // The category lists are rebuilt on every run, so the grid reflects the current
        // classification data.
        twoList = new ArrayList<>();
        threeList = new ArrayList<>();


        // Takes the second-level categories of this page's category and flattens their third-level
        // children into threeList, skipping null child lists. For example, two second-level
        // entries with 3 and 5 children give an 8-cell grid.
        twoList = baseShoppingClassificationBean.getResult().get(Integer.parseInt(tag)).getCategoryList();
        for (int i = 0; i < twoList.size(); i++) {
            if (twoList.get(i).getCategoryList() != null) {
                threeList.addAll(twoList.get(i).getCategoryList());
            }
        }
        rl_type.setLayoutManager(new GridLayoutManager(getContext(), 4));
        typeAdapter = new SM8100TypeAdapter(getContext(), threeList);
        rl_type.setAdapter(typeAdapter);
        // Recommended goods are requested only while none are held. An empty result leaves the
        // list empty, so the next run asks again.
        if (goodsList.size() == 0) {
            requestShopping(this, baseShoppingClassificationBean.getResult().get(Integer.parseInt(tag)).getId());
        }
        if (mImageList.size() == 0) {
            //发送请求，请求banner广告图片信息
            requestShoppingBanner(this, baseShoppingClassificationBean.getResult().get(Integer.parseInt(tag)).getId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //视图解绑
        ButterKnife.unbind(this);
    }


    /**
     * 获取推荐商品的列表信息
     */
    void requestShopping(final BaseFragment fragment, int pid) {
        // The dialog is hidden again in both callbacks.
        fragment.showLoadingDialog();

        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
        Call<ShoppingGoodsListBean> callShops = shoppingApi.getShoppingGoodsChoice(baseToken, pid, 6);
        callShops.enqueue(new Callback<ShoppingGoodsListBean>() {
            @Override
            public void onResponse(Call<ShoppingGoodsListBean> call, Response<ShoppingGoodsListBean> response) {
                boolean tokenClear = CleanUserInfo.token(fragment, response.isSuccessful(),
                        response.message(), response.code(), response.errorBody());
                if (tokenClear && response.body().getCode() == 0 && rl_goods != null) {
                    // The result list replaces goodsList, which lazyLoad checks to decide whether
                    // to fetch again.
                    goodsList = response.body().getResult();
                    goodsAdapter = new SM8100GoodsAdapter(getContext(), goodsList);
                    rl_goods.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    rl_goods.setAdapter(goodsAdapter);

                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingGoodsListBean> call, Throwable t) {
                // The toast shows the error text when connected and a no-network message
                // otherwise, and goodsList stays as it was.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }


    /**
     * 获取Banner列表信息
     */
    void requestShoppingBanner(final BaseFragment fragment, int pid) {
        fragment.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
        Call<ShoppingGoodsBannerBean> callShops = shoppingApi.getShoppingBanner(baseToken, pid);
        callShops.enqueue(new Callback<ShoppingGoodsBannerBean>() {
            @Override
            public void onResponse(Call<ShoppingGoodsBannerBean> call, Response<ShoppingGoodsBannerBean> response) {
                boolean tokenClear = CleanUserInfo.token(fragment, response.isSuccessful(),
                        response.message(), response.code(), response.errorBody());
                if (tokenClear && response.body().getCode() == 0 && banner != null) {
                    // The list is cleared before refilling so a repeat response does not duplicate
                    // slides. Each result item becomes a BannerBean carrying its image and url.
                    mImageList.clear();

                    for (int i = 0; i < response.body().getResult().size(); i++) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.setBannerImage(response.body().getResult().get(i).getImage());
                        bannerBean.setBannerLink(response.body().getResult().get(i).getUrl());
                        mImageList.add(bannerBean);
                    }
                    // An empty result leaves the banner unchanged and mImageList empty, so the
                    // next lazyLoad requests the banner again.
                    if (mImageList.size() > 0) {
                        banner.setViewUrls(mImageList);
                    }
                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingGoodsBannerBean> call, Throwable t) {
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }


    /**
     * 查看更多
     */
    @OnClick(R.id.tv_more)
    public void onClick() {
        // Opens the goods list for the whole category. The title and fcid come from this page's
        // category, name is empty and cid is 0.
        Bundle bundle = new Bundle();
        bundle.putString("title", baseShoppingClassificationBean.getResult().get(Integer.parseInt(tag)).getName());
        bundle.putString("name", "");
        bundle.putInt("fcid", baseShoppingClassificationBean.getResult().get(Integer.parseInt(tag)).getId());
        bundle.putInt("cid", 0);
        startActivity(SM8210GoodsListActivity.class, bundle);
    }

}
