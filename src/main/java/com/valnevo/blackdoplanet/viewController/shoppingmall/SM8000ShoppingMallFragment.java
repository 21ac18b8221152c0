/*
 * Shows the shop's top-level category tabs with a cart badge and entry points to the category,
 * search and cart screens. When the view is first built and the user is logged in, it fetches the
 * category list and fills a ViewPager with one SM8100DefaultFragment per category. If that request
 * fails, it falls back to the last saved list. Separately, it fetches the cart and sums item
 * quantities into a badge, keeping the count in preferences under "cart_num" so onResume can
 * redraw it. ButterKnife sets the view fields between onCreateView and onDestroyView, and the
 * network callbacks check a view field before touching the screen.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingCartBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingClassificationBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8000ShoppingMallAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des: 商城类别列表的两个界面
 */
public class SM8000ShoppingMallFragment extends BaseFragment {


    @Bind(R.id.img_type)
    ImageView imgType;
    @Bind(R.id.img_cart)
    ImageView imgCart;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.rl_cart)
    RelativeLayout rlCart;
    /**
     * Total number of items in the cart, summed from each line's quantity; it is also restored
     * from preferences on resume.
     */
    private int cartNum;


    //创建ViewPager和Fragment所需要的对象
    private SM8000ShoppingMallAdapter shoppingMallAdapter;
    /**
     * Pages and tab titles are appended in step, so index i of viewList and index i of tablist
     * describe the same category.
     */
    private List<Fragment> viewList;
    private List<String> tablist;
    private FragmentManager fm;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and loaded only while fragmentView is still null. Afterwards
        // the kept view is returned as it is, so the requests in initDate are not repeated.
        if (fragmentView == null) {
            setFragmentView(R.layout.sm8000_shoppingmail_fragment, inflater, container);
            ButterKnife.bind(this, fragmentView);
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initDate() {
        super.initDate();
        cartNum = 0;
        tablist =new ArrayList<>();
        viewList =new ArrayList<>();


        // Both requests run only for a logged-in user; otherwise the pager gets no adapter here.
        if (AppUtils.isUserLoginNoToast(this)){
            requestShopping(this);
            requestShoppingCart(this);
        }

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * One handler serves the three clickable views, telling them apart by id, and each opens a
     * different activity through startActivity(Class).
     */
    @OnClick({R.id.img_type, R.id.rl_cart, R.id.ll_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_type:
                startActivity(SM8300GoodsClassificationActivity.class);
                break;
            case R.id.rl_cart:
                startActivity(SM8400ShoppingCartActivity.class);
                break;
            case R.id.ll_search:
                startActivity(SM8200SearchGoodsActivity.class);
                break;
        }
    }

    /**
     * 获取商品分类的分类信息列表,初始化一级分类界面和二级分类界面
     */
    void requestShopping(final BaseFragment fragment) {
        // The loading dialog shown here is hidden again in both onResponse and onFailure, whatever
        // the outcome.
        fragment.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
        Call<ShoppingClassificationBean> callShops = shoppingApi.getShoppingType(baseToken);
        callShops.enqueue(new Callback<ShoppingClassificationBean>() {
            @Override
            public void onResponse(Call<ShoppingClassificationBean> call, Response<ShoppingClassificationBean> response) {
                boolean tokenClear = CleanUserInfo.token(fragment, response.isSuccessful(),
                        response.message(), response.code(), response.errorBody());
                // viewPager is null once the user has left the screen; the answer is then dropped.
                if (tokenClear && response.body().getCode() == 0 && viewPager != null) {
                    // Each category index becomes the page's "ShoppingMall" argument as a string,
                    // e.g. index 2 gives "2". SM8100DefaultFragment parses it back to pick the
                    // same entry from the classification result, so page order must match result
                    // order.
                    for (int i = 0; i < response.body().getResult().size(); i++) {
                        SM8100DefaultFragment fragmentHome = new SM8100DefaultFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("ShoppingMall", i + "");
                        fragmentHome.setArguments(bundle);
                        viewList.add(fragmentHome);
                        tablist.add(response.body().getResult().get(i).getName());
                    }
                    // The response is stored so that onFailure can rebuild the tabs from it when a
                    // later request fails.
                    CommonUtils.saveShoppingGoodsInfo(getContext(), response.body());
                    // The pages live inside this fragment, so the adapter gets the child fragment
                    // manager rather than the activity's.
                    fm = getChildFragmentManager();
                    // 创建ViewPager适配器
                    shoppingMallAdapter = new SM8000ShoppingMallAdapter(fm, viewList, tablist);
                    viewPager.setAdapter(shoppingMallAdapter);
                    // 将TabLayout与ViewPager关联
                    tablayout.setupWithViewPager(viewPager);

                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingClassificationBean> call, Throwable t) {
                // The toast shows the error text while a network is connected and a fixed
                // no-network message otherwise.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                // 请求失败时，加载上次保存的分类列表数据
                if (viewPager != null && CommonUtils.getShoppingGoodsInfo(getContext()) != null) {
                    for (int i = 0; i < CommonUtils.getShoppingGoodsInfo(getContext()).getResult().size(); i++) {
                        SM8100DefaultFragment fragmentHome = new SM8100DefaultFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("ShoppingMall", i + "");
                        fragmentHome.setArguments(bundle);
                        viewList.add(fragmentHome);
                        tablist.add(CommonUtils.getShoppingGoodsInfo(getContext()).getResult().get(i).getName());
                    }
                    fm = getChildFragmentManager();
                    // 创建ViewPager适配器
                    shoppingMallAdapter = new SM8000ShoppingMallAdapter(fm, viewList, tablist);
                    viewPager.setAdapter(shoppingMallAdapter);
                    // 将TabLayout与ViewPager关联
                    tablayout.setupWithViewPager(viewPager);
                }
                fragment.hideLoadingDialog();
            }
        });
    }


    /**
     * 获取购物车的商品列表信息
     */
    void requestShoppingCart(final BaseFragment fragment) {
        fragment.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
        Call<ShoppingCartBean> callShops = shoppingApi.getShoppingCartList(baseToken, baseUid);
        callShops.enqueue(new Callback<ShoppingCartBean>() {

            @Override
            public void onResponse(Call<ShoppingCartBean> call, Response<ShoppingCartBean> response) {

                boolean tokenClear = CleanUserInfo.token(fragment, response.isSuccessful(),
                        response.message(), response.code(), response.errorBody());
                // The badge is touched only while tvMessage is still bound; after onDestroyView
                // the count is neither shown nor stored.
                if (tokenClear && tvMessage != null) {
                    if (response.body().getCode() == 0) {
                        cartNum = 0;
                        // Sums the quantity over every cart line, e.g. lines with quantities 2 and
                        // 3 give cartNum 5 and the badge shows "5". An empty cart gives 0 and
                        // hides the badge.
                        for (int i = 0; i < response.body().getResult().size(); i++) {

                            cartNum = cartNum + response.body().getResult().get(i).getQuantity();

                        }
                        if (cartNum > 0) {
                            tvMessage.setText("" + cartNum);
                            tvMessage.setVisibility(View.VISIBLE);
                        } else {
                            tvMessage.setVisibility(View.GONE);
                        }
                        // Saving the count lets onResume redraw the badge without a request.
                        PreferencesUtils.putInt(getContext(),
                                "cart_num", cartNum);
                    } else {
                        // A non-zero code is treated as an empty cart: the stored count becomes 0
                        // and the badge is hidden.
                        PreferencesUtils.putInt(getContext(),
                                "cart_num", 0);
                        tvMessage.setVisibility(View.GONE);
                    }
                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingCartBean> call, Throwable t) {
                // A failure leaves both the badge and the stored count unchanged.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume redraws the badge from the stored count, which defaults to 0. A count saved
        // under "cart_num" while this screen was hidden therefore shows on return.
        cartNum = PreferencesUtils.getInt(getContext(),
                "cart_num", 0);
        if (cartNum > 0) {
            tvMessage.setText("" + cartNum);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
    }

}
