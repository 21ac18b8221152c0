/*
 * Confirm-order screen that loads an order preview, lets the user pick a delivery address, and
 * submits the order. initDate fetches the preview either from cart items or from a single direct
 * purchase, depending on the intent data. Each preview response fills the shared list, the total,
 * the address views and addressId. When the screen comes back into view, onRestart copies the
 * address from the static addBean into the preview and asks for freight again. The buy button
 * posts the static orderBean, lowers the stored cart count and moves on to the pay screen.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingAddressBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderNumberBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingUidBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8230GoodsOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品订单详情(确认订单)
 */
public class SM8230GoodsOrderActivity extends BaseActivity {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_user)
    RelativeLayout tvUser;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.lv_order)
    ListView lvOrder;
    /**
     * Zero means no address is chosen, and the buy button then refuses to submit.
     */
    private int addressId;
    /**
     * Total price as text, taken from the latest response and handed to the pay screen.
     */
    private String allMoney;

    //订单 list实体类
    private List<ShoppingOrderBean.ResultBean.OrderSingleVOListBean> orderlist;
    /**
     * Wraps orderlist itself, so clearing and refilling that list and then notifying refreshes the
     * rows in place.
     */
    private SM8230GoodsOrderAdapter goodsOrderAdapter;
    /**
     * Last full preview from the cart or direct-purchase request; onRestart edits its address
     * before the freight request.
     */
    private ShoppingOrderBean shoppingOrderBean;
    /**
     * Checked in onRestart; when it is not null, its receiver, address and ids replace those shown
     * for the order.
     */
    public static ShoppingAddressBean.ResultBean addBean;
    /**
     * Request body for the freight call, built from the uid and the edited preview.
     */
    private ShoppingUidBean orderBeanAddress;
    /**
     * Request body for order creation; it holds the uid and whatever order result arrived last
     * from any of the three loading requests.
     */
    public static ShoppingUidBean orderBean;

    @Override
    public int getLayout() {
        return R.layout.sm8220_goodsorder_activity;
    }

    @Override
    public void initView() {
        // The @Bind fields stay null until this call, so views must not be touched before it.
        ButterKnife.bind(this);
        setTitle("确认订单");
        setBackVisibily();
    }

    @Override
    public void initDate() {
        // New request beans are created on each call, so anything left from an earlier order is
        // gone before loading starts.
        orderBean = new ShoppingUidBean();
        shoppingOrderBean = new ShoppingOrderBean();
        orderBeanAddress = new ShoppingUidBean();
        orderBean.setUid(baseUid);
        addressId = 0;
        allMoney = "";
        orderlist = new ArrayList<>();
        goodsOrderAdapter = new SM8230GoodsOrderAdapter(orderlist, this);
        lvOrder.setAdapter(goodsOrderAdapter);
        // A user who is not logged in gets no request, so the list stays empty, addressId stays 0
        // and buying only shows the address toast.
        if (AppUtils.isUserLoginNoToast(this)) {
            // Only the values "cart" and "goods" trigger a load; any other value leaves the screen
            // empty.
            if (getIntentData().equals("cart")) {
                requestShoppingOrder(this, SM8400ShoppingCartActivity.deleteCpidList);
            } else if (getIntentData().equals("goods")) {
                requestShoppingGoodsOrder(this, SM8220GoodsInfoActivity.goodid, SM8220GoodsInfoActivity.specId, SM8220GoodsInfoActivity.buyNum);
            }
        }
    }

    @OnClick({R.id.tv_user, R.id.tv_buy})
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击去地址界面
            case R.id.tv_user:
                // The address screen is opened without waiting for a result; the chosen address is
                // picked up from addBean in onRestart.
                startActivity(SM8240LocationActivity.class);
                break;
            case R.id.tv_buy:
                // The address must be set, either by a preview that carries one or by onRestart,
                // before the order can be created.
                if (addressId == 0) {
                    showToast("请选择地址");
                } else {
                    requestShoppingOrderNumber(this);
                }
                break;
        }
    }

    /**
     * 获取订单详情(购物车)
     */
    void requestShoppingOrder(final BaseActivity activity,
                              List<String> list) {
        activity.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager
                .createRetrofit("https://api.mall.example/").create(ShoppingApi.class);
        // The list holds the ids of the cart entries being bought; the server works out the items,
        // total and default address from them.
        Call<ShoppingOrderBean> callShops = shoppingApi.getShoppingCartOrder(baseToken, baseUid, list);
        callShops.enqueue(new Callback<ShoppingOrderBean>() {
            @Override
            public void onResponse(Call<ShoppingOrderBean> call, Response<ShoppingOrderBean> response) {
                // The body is read only when CleanUserInfo.token returns true for this response.
                if (CleanUserInfo.token(activity, response
                        .isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // A code of 0 marks success; any other code leaves the screen unchanged apart
                    // from hiding the dialog.
                    if (response.body().getCode() == 0) {
                        shoppingOrderBean = response.body();
                        // Storing the result in orderBean means a later buy sends exactly this
                        // preview.
                        orderBean.setOrderResultVo(response.body().getResult());
                        orderlist.clear();
                        orderlist.addAll(response.body().getResult().getOrderSingleVOList());
                        goodsOrderAdapter.notifyDataSetChanged();
                        // For example, a total of 128.5 shows as "￥128.5", and allMoney becomes
                        // "128.5".
                        tvMoney.setText("￥" + response.body().getResult().getTotalPrice());
                        allMoney = response.body().getResult().getTotalPrice() + "";
                        // With no address, a placeholder prompt replaces the name, the phone view
                        // is removed and the address view is hidden but keeps its space.
                        if (response.body().getResult().getAddress() == null) {
                            tvName.setText("请添加收货地址");
                            tvPhone.setVisibility(View.GONE);
                            tvAddress.setVisibility(View.INVISIBLE);
                            addressId = 0;
                        } else {
                            tvPhone.setVisibility(View.VISIBLE);
                            tvAddress.setVisibility(View.VISIBLE);
                            tvName.setText(response.body().getResult().getAddress().getReceiver());
                            tvAddress.setText(response.body().getResult().getAddress().getAddress() + response.body().getResult().getAddress().getDetail());
                            tvPhone.setText(response.body().getResult().getAddress().getTelephone());
                            // A returned address id makes the order ready to submit without
                            // visiting the address screen.
                            addressId = response.body().getResult().getAddress().getId();
                        }
                    }
                }
                // The dialog is hidden whatever the outcome, including a rejected token or a
                // non-zero code.
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingOrderBean> call, Throwable t) {
                // Shows the error message while a network is available, and a no-network message
                // otherwise.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });

    }

    /**
     * 获取商品订单详情(未加入购物车，立即购买)
     */
    void requestShoppingGoodsOrder(final BaseActivity activity,
                                   int goodsId, int specId, int quantity) {
        activity.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager
                .createRetrofit("https://api.mall.example/").create(ShoppingApi.class);
        // Same handling as the cart request, but the server builds the preview from one goods id,
        // spec id and quantity.
        Call<ShoppingOrderBean> callShops = shoppingApi.getShoppingGoodsOrder(baseToken, baseUid, goodsId, specId, quantity);
        callShops.enqueue(new Callback<ShoppingOrderBean>() {
            @Override
            public void onResponse(Call<ShoppingOrderBean> call, Response<ShoppingOrderBean> response) {
                if (CleanUserInfo.token(activity, response
                        .isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        shoppingOrderBean = response.body();
                        orderBean.setOrderResultVo(response.body().getResult());
                        orderlist.clear();
                        orderlist.addAll(response.body().getResult().getOrderSingleVOList());
                        goodsOrderAdapter.notifyDataSetChanged();
                        tvMoney.setText("￥" + response.body().getResult().getTotalPrice());
                        allMoney = response.body().getResult().getTotalPrice() + "";
                        if (response.body().getResult().getAddress() == null) {
                            tvName.setText("请添加收货地址");
                            tvPhone.setVisibility(View.GONE);
                            tvAddress.setVisibility(View.INVISIBLE);
                            addressId = 0;
                        } else {
                            tvPhone.setVisibility(View.VISIBLE);
                            tvAddress.setVisibility(View.VISIBLE);
                            tvName.setText(response.body().getResult().getAddress().getReceiver());
                            tvAddress.setText(response.body().getResult().getAddress().getAddress() + response.body().getResult().getAddress().getDetail());
                            tvPhone.setText(response.body().getResult().getAddress().getTelephone());
                            addressId = response.body().getResult().getAddress().getId();
                        }
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingOrderBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });

    }

    /**
     * 订单生成
     */
    void requestShoppingOrderNumber(final BaseActivity activity) {
        activity.showLoadingDialog();
        // The phone type must be set on orderBean before it is sent as the request body.
        orderBean.setPhoneType(1);
        ShoppingApi shoppingApi = ApiServiceManager
                .createRetrofit("https://api.mall.example/").create(ShoppingApi.class);
        Call<ShoppingOrderNumberBean> callShops = shoppingApi.getShoppingOrderNumber(baseToken, orderBean);
        callShops.enqueue(new Callback<ShoppingOrderNumberBean>() {
            @Override
            public void onResponse(Call<ShoppingOrderNumberBean> call, Response<ShoppingOrderNumberBean> response) {
                if (CleanUserInfo.token(activity, response
                        .isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // The saved cart count is reduced by each single order's total quantity,
                        // unless the order is a direct purchase. For example, a count of 5 and two
                        // entries of 2 and 1 with buyNow 0 leave 2; with buyNow 1 it stays 5.
                        int buyNum = PreferencesUtils.getInt(activity, "cart_num");
                        for (int i = 0; i < orderBean.getOrderResultVo().getOrderSingleVOList().size(); i++) {
                            // 如果不是立即购买
                            if (orderBean.getOrderResultVo().getBuyNow() != 1) {
                                buyNum = buyNum - orderBean.getOrderResultVo().getOrderSingleVOList().get(i).getSingleTotalQuantity();
                            }
                        }
                        PreferencesUtils.putInt(activity, "cart_num", buyNum);
                        // finish removes this screen, so going back from payment does not return
                        // to an order that was already created.
                        startActivity(SM8231GoodsPayActivity.class, response.body().getResult(), allMoney);
                        finish();
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingOrderNumberBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    /**
     * 获取运费
     */
    void requestShoppingYunfei(final BaseActivity activity, final ShoppingUidBean bean) {
        // Recomputes freight for an edited preview and refreshes orderBean, the rows and the
        // total. It does not touch shoppingOrderBean or the address views.
        activity.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager
                .createRetrofit("https://api.mall.example/").create(ShoppingApi.class);
        Call<ShoppingOrderBean> callShops = shoppingApi.getShoppingOrderYunfei(baseToken, bean);
        callShops.enqueue(new Callback<ShoppingOrderBean>() {
            @Override
            public void onResponse(Call<ShoppingOrderBean> call, Response<ShoppingOrderBean> response) {
                if (CleanUserInfo.token(activity, response
                        .isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        orderBean.setOrderResultVo(response.body().getResult());
                        orderlist.clear();
                        orderlist.addAll(response.body().getResult().getOrderSingleVOList());
                        goodsOrderAdapter.notifyDataSetChanged();
                        tvMoney.setText("￥" + response.body().getResult().getTotalPrice());
                        allMoney = response.body().getResult().getTotalPrice() + "";
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingOrderBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only when an address was chosen and a preview has already loaded; otherwise there
        // is nothing to attach the address to.
        if (addBean != null) {
            if (shoppingOrderBean != null && shoppingOrderBean.getResult() != null) {
                if (shoppingOrderBean.getResult().getAddress() == null) {
                    // An empty address object is created when the preview had none, so the id
                    // setters below have something to write to.
                    ShoppingOrderBean.ResultBean.AddressBean addressBean = new ShoppingOrderBean.ResultBean.AddressBean();
                    shoppingOrderBean.getResult().setAddress(addressBean);
                }
                shoppingOrderBean.getResult().getAddress().setAreaId(addBean.getAreaId());
                shoppingOrderBean.getResult().getAddress().setProvinceId(addBean.getProvinceId());
                shoppingOrderBean.getResult().getAddress().setCityId(addBean.getCityId());
                shoppingOrderBean.getResult().getAddress().setId(addBean.getId());
                orderBeanAddress.setUid(baseUid);

                orderBeanAddress.setOrderResultVo(shoppingOrderBean.getResult());
                // The freight request runs asynchronously, while the address views and addressId
                // below update straight from addBean.
                requestShoppingYunfei(this, orderBeanAddress);
                tvName.setText(addBean.getReceiver());
                tvAddress.setText(addBean.getAddress() + addBean.getDetail());
                tvAddress.setVisibility(View.VISIBLE);
                tvPhone.setText(addBean.getTelephone());
                tvPhone.setVisibility(View.VISIBLE);
                // Setting addressId here allows buying as soon as an address comes back, even
                // before the freight response arrives.
                addressId = addBean.getId();
            }
        }
    }
}
