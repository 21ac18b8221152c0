/*
 * Shows one shopping order's detail, fetched by the order id passed as intent data, and lets the
 * user pay, cancel, confirm receipt, copy the order number, open logistics or start a refund.
 * initView binds the views and wires the refund link, and initDate builds the goods list adapter
 * and starts the detail request. The Retrofit callback stores the response in the static
 * detailBean and calls initDataToView, which fills the text fields and picks which buttons show
 * from the order's tradeState. onClick reads detailBean, and onRestart repeats the request so the
 * screen reflects changes made in the screens it opened.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderDetailBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.view.MyListView;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8520GoodsOrderInfoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品订单详情
 */

public class SM8520GoodsOrderIndoActivity extends BaseActivity {

    @Bind(R.id.tv_statue)
    TextView tvStatue;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_wuliu_message)
    TextView tvWuliuMessage;
    @Bind(R.id.tv_wuliu_time)
    TextView tvWuliuTime;
    @Bind(R.id.rl_wuliu)
    RelativeLayout rlWuliu;
    @Bind(R.id.tv_address_message)
    TextView tvAddressMessage;
    @Bind(R.id.tv_address_time)
    TextView tvAddressTime;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.tv_yunfei)
    TextView tvYunfei;
    @Bind(R.id.tv_liuyan)
    TextView tvLiuyan;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_context)
    TextView tvContext;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_copy)
    TextView tvCopy;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.lv_goods)
    MyListView lv_goods;
    @Bind(R.id.mask)
    View mask;
    /**
     * Static, so it outlives this activity. initView assigns it, and onDestroy clears it only
     * while it still points at this activity's view.
     */
    public static TextView tv_change;


    @Override
    public int getLayout() {
        return R.layout.sm8520_goodsorderinfo_activity;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // tv_change is not among the @Bind fields, so it is looked up by hand. Its click opens the
        // refund screen with the same intent data this screen received.
        tv_change = (TextView) findViewById(R.id.tv_change);
        setTitle("订单详情");
        setBackVisibily();
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SM8540GoodsRefundActivity.class, getIntentData());
            }
        });
    }

    @Override
    public void initDate() {
        // The list and adapter must exist before the request, because initDataToView clears and
        // refills goodslist and notifies this adapter.
        oid = 0;
        goodslist = new ArrayList<>();
        adapter = new SM8520GoodsOrderInfoAdapter(goodslist, this);
        lv_goods.setAdapter(adapter);

        if (AppUtils.isUserLoginNoToast(this)) {
            // The intent data must be a decimal order id string; Integer.valueOf throws
            // NumberFormatException for anything else, null included. When the user is not logged
            // in, nothing is requested and the screen keeps its layout defaults.
            requestShoppingOrederDetail(this, Integer.valueOf(getIntentData()));

        }
    }

    /**
     * One handler for five views, dispatched by id. Every branch except tv_copy reads detailBean
     * directly, so those actions depend on a detail response already having arrived.
     */
    @OnClick({R.id.rl_wuliu, R.id.rl_address, R.id.tv_cancel, R.id.tv_pay, R.id.tv_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_wuliu:
                //跳转物流详情
                startActivity(SM8530LogisticsActivity.class, detailBean.getResult().getOrderSingleBuyVO().getOid()+"");
                break;
            case R.id.tv_cancel:
                //点击取消订单
                if (detailBean.getResult().getOrderSingleBuyVO().getTradeState() == 1) {
                    ShoppingOrderRequest.requestShoppingOrederCancel(this, detailBean.getResult().getOrderSingleBuyVO().getOid());
                    tvCancel.setVisibility(View.GONE);
                    tvPay.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_pay:
                // tradeState 1 opens payment with the split order number and the total price as a
                // string. States 5 and 13 send the receipt request and hand it tvPay and tvStatue.
                // Any other state does nothing.
                if (detailBean.getResult().getOrderSingleBuyVO().getTradeState() == 1) {
                    //点击待付款
                    startActivity(SM8231GoodsPayActivity.class, detailBean.getResult().getOrderSingleBuyVO().getOrderSplitNo()
                            , String.valueOf(detailBean.getResult().getOrderSingleBuyVO().getSingleTotalPrice()));
                } else if (detailBean.getResult().getOrderSingleBuyVO().getTradeState() == 5 || detailBean.getResult().getOrderSingleBuyVO().getTradeState() == 13) {
                    //点击确认收货

                    ShoppingOrderRequest.requestShoppingReceive(this, detailBean.getResult().getOrderSingleBuyVO().getOid(), tvPay, tvStatue);

                }
                break;
            case R.id.tv_copy:
                //点击复制
                if (detailBean != null) {
                    cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    mClipData = ClipData.newPlainText("Label", detailBean.getResult().getOrderSingleBuyVO().getOrderSplitNo());
                    cm.setPrimaryClip(mClipData);
                    showToast("复制成功");
                }
                break;
        }
    }

    List<ShoppingOrderDetailBean.ResultBean.OrderSingleBuyVOBean.GoodBuyVoListBean> goodslist;
    private SM8520GoodsOrderInfoAdapter adapter;

    public void requestShoppingOrederDetail(final BaseActivity activity, int oid) {
        // The loading dialog is hidden in both callbacks, but the mask only on a code-0 response.
        // After a failure or a non-zero code, the mask stays visible over the content.
        activity.showLoadingDialog();
        mask.setVisibility(View.VISIBLE);
        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
        Call<ShoppingOrderDetailBean> callShops = shoppingApi.getShoppingOrderDetail(activity.baseToken, baseUid, oid);
        callShops.enqueue(new Callback<ShoppingOrderDetailBean>() {
            @Override
            public void onResponse(Call<ShoppingOrderDetailBean> call, Response<ShoppingOrderDetailBean> response) {
                // CleanUserInfo.token receives the HTTP status, message and error body and gates
                // the rest. Only when it returns true is the body's code examined, and only code 0
                // updates detailBean and the view.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody()))
                    if (response.body().getCode() == 0) {
                        detailBean = response.body();
                        initDataToView(detailBean.getResult());
                        mask.setVisibility(View.GONE);
                    }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingOrderDetailBean> call, Throwable t) {
                // On a transport failure, the throwable's message is shown when a network is
                // connected; otherwise a no-network toast is shown.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    void initDataToView(ShoppingOrderDetailBean.ResultBean model) {
        // This local variable shadows the static field and is found again by id. The visibility
        // changes below therefore apply to this activity's own view even if another instance has
        // replaced the static field.
        TextView tv_change = (TextView) findViewById(R.id.tv_change);
        oid = model.getOrderSingleBuyVO().getOid();
        goodslist.clear();
        // The list is cleared and refilled in place, since the adapter was given this list object
        // in initDate.
        goodslist.addAll(model.getOrderSingleBuyVO().getGoodBuyVoList());
        adapter.notifyDataSetChanged();
        tvAddressMessage.setText(model.getAddressVo().getReceiver() + "   " + AppUtils.phoneEncryption(model.getAddressVo().getTelephone()));
        tvAddressTime.setText("地址：" + model.getAddressVo().getAddress() + " " + model.getAddressVo().getDetail());
        tvLiuyan.setText(model.getOrderSingleBuyVO().getMark());
        tvMoney.setText("￥" + String.valueOf(model.getOrderSingleBuyVO().getSingleTotalPrice()));
        tvContext.setText("共" + model.getOrderSingleBuyVO().getSingleTotalQuantity() + "件商品");
        tvOrderNum.setText("订单编号：" + model.getOrderSingleBuyVO().getOrderSplitNo());
        tvOrderTime.setText("下单时间：" + model.getOrderSingleBuyVO().getCreateTime());
        // isFreeShip equal to 1 shows the free-shipping label; any other value shows the ship fee
        // as a number.
        if (model.getOrderSingleBuyVO().getIsFreeShip() == 1) {
            tvYunfei.setText("免运费");
        } else {
            tvYunfei.setText(String.valueOf(model.getOrderSingleBuyVO().getShipFee()));
        }

        //待支付
        if (model.getOrderSingleBuyVO().getTradeState() == 1) {
            tvStatue.setText("待付款");
            tvTime.setText("请在" + model.getOrderSingleBuyVO().getCutoffTime() + "前支付，超时订单将被取消");
            rlWuliu.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            // State 1 is the only one that shows tvCancel.
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setText("立刻支付");
            tvCancel.setText("取消订单");
            tv_change.setVisibility(View.GONE);
            //支付成功待发货
        } else if (model.getOrderSingleBuyVO().getTradeState() == 2) {
            tvStatue.setText("支付成功，待发货");
            tvTime.setVisibility(View.GONE);
            rlWuliu.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setText("待收货");
            tvCancel.setVisibility(View.GONE);
            tv_change.setVisibility(View.VISIBLE);
            rlWuliu.setVisibility(View.GONE);
            //待收货
        } else if (model.getOrderSingleBuyVO().getTradeState() == 5) {
            tvStatue.setText("待收货");
            tvTime.setVisibility(View.GONE);
            rlWuliu.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setText("确认收货");
            tvCancel.setVisibility(View.GONE);
            tv_change.setVisibility(View.VISIBLE);
            //已签收
        } else if (model.getOrderSingleBuyVO().getTradeState() == 13) {
            tvStatue.setText("已签收");
            tvTime.setText("请在" + model.getOrderSingleBuyVO().getCutoffTime() + "前确认收货，否则自动默认已收货");
            rlWuliu.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setText("确认收货");
            tvCancel.setVisibility(View.GONE);
            tv_change.setVisibility(View.VISIBLE);
            //已收货
        } else if (model.getOrderSingleBuyVO().getTradeState() == 6) {
            tvStatue.setText("已收货");
            tvTime.setVisibility(View.GONE);
            rlWuliu.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setText("已收货");
            tvCancel.setVisibility(View.GONE);
            tv_change.setVisibility(View.VISIBLE);

            //退货中
        } else if (model.getOrderSingleBuyVO().getTradeState() == 7 || model.getOrderSingleBuyVO().getTradeState() == 8) {
            tvStatue.setText("退换货中");
            tvTime.setVisibility(View.GONE);
            rlWuliu.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setText("退货中");
            tvCancel.setVisibility(View.GONE);
            tv_change.setVisibility(View.GONE);
            //退货成功
        } else if (model.getOrderSingleBuyVO().getTradeState() == 9) {
            tvStatue.setText("退货成功");
            tvTime.setVisibility(View.GONE);
            rlWuliu.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setText("退货成功");
            tvCancel.setVisibility(View.GONE);
            tv_change.setVisibility(View.GONE);
            //退款成功
        } else if (model.getOrderSingleBuyVO().getTradeState() == 10) {
            tvStatue.setText("退货成功");
            tvTime.setVisibility(View.GONE);
            rlWuliu.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setText("退款成功");
            tvCancel.setVisibility(View.GONE);
            tv_change.setVisibility(View.GONE);
            //退款失败
        } else if (model.getOrderSingleBuyVO().getTradeState() == 11) {
            tvStatue.setText("退款失败");
            tvTime.setText("请前往我的-设置-用户反馈提交您的问题");
            rlWuliu.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setText("退款失败");
            tvCancel.setVisibility(View.GONE);
            tv_change.setVisibility(View.GONE);
            //取消订单
        } else if (model.getOrderSingleBuyVO().getTradeState() == 12) {
            tvStatue.setText("取消订单");
            tvTime.setVisibility(View.GONE);
            rlWuliu.setVisibility(View.VISIBLE);
            // State 12 is the only branch that hides tvPay.
            tvPay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tv_change.setVisibility(View.GONE);
        }

    }
    /**
     * Static and shared across instances. It is reset to 0 in initDate and written from the
     * response in initDataToView.
     */
    public static int oid;
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return from another screen, so changes made there show up. The same login
        // check and intent-data rule as in initDate apply.
        if (AppUtils.isUserLoginNoToast(this)) {
            requestShoppingOrederDetail(this, Integer.valueOf(getIntentData()));

        }
    }

    /**
     * Static, so it stays readable after this activity is destroyed and is shared by every
     * instance. Only a code-0 detail response assigns it.
     */
    public static ShoppingOrderDetailBean detailBean;
    private ClipboardManager cm;
    private ClipData mClipData;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An instance created later may have replaced the static tv_change, so the field is
        // cleared only while it still refers to this activity's view.
        if (tv_change == findViewById(R.id.tv_change)) {
            tv_change = null;
        }
        // Every destroy posts a MessaageEvenBus carrying the text SM8510DefaultFragment to the
        // default EventBus, for any subscribers to that type.
        EventBus.getDefault().post(new MessaageEvenBus("SM8510DefaultFragment"));

    }
}
