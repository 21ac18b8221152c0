/*
 * Shows one over-the-counter order for the current user: the totals, the counterpart's name and
 * phone, and a list of order events, with action buttons that change with the user's role and with
 * whether the order is history. initDate reads the launch extras, sets labels and visibility, and
 * loads the order from one of two endpoints. Each load fills the shared fields otcOrderInfoBean,
 * phone and id, which later button clicks read. The action requests post the current id; on
 * success they either reload the order or close the screen. While a popup is open the window is
 * dimmed, and poponDismissListener restores it.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.bean.otcBean.OTCOrderInfoBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.otc.adapter.OT6111BuyOTCIDetailAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OT6111BuyOTCDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Event rows owned by the list adapter. Each load clears it and refills it in place, so the
     * adapter keeps the same list reference and only needs notifyDataSetChanged.
     */
    private List<OTCOrderInfoBean.ResultBean.EventsBean> mlist;
    private OT6111BuyOTCIDetailAdapter buyOTCIDetailAdapter;
    /**
     * Counterpart contact label; after a load it reads the contact prefix followed by the buyer's
     * or seller's nickname, depending on role.
     */
    private TextView tv_cancel_order, tv_tips, tv_pay, tv_all_money, tv_num, tv_price, tv_phone;
    /**
     * Order id used by every request and by the appeal screen. It starts as the "id" extra and is
     * replaced by the server's orderId after each successful load.
     */
    private int id;
    /**
     * Launch extras, kept for the whole screen because role and history checks re-read them on
     * every click and in every load callback.
     */
    private Bundle bundle;
    private LinearLayout ll_play_phone;
    /**
     * Counterpart phone from the last successful load; it stays null until then, so a dial before
     * any load builds a "tel:" URI from null.
     */
    private String phone;
    private ListView lv_order;
    /**
     * Last successful order response. The buyer branches in onClick check it for null before
     * reading orderState, and the pay popup reads the seller's payment codes from it.
     */
    private OTCOrderInfoBean otcOrderInfoBean;

    @Override
    public int getLayout() {
        return R.layout.ot6111_buyotcdetail_activity;
    }

    @Override
    public void initView() {
        // The right-hand title button opens the appeal screen; see clickRightButton.
        setBackVisibily();
        setRightName("我要申诉");
        lv_order = (ListView) findViewById(R.id.lv_order);
        tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        ll_play_phone = (LinearLayout) findViewById(R.id.ll_play_phone);
        tv_phone = (TextView) findViewById(R.id.tv_phone);


        tv_cancel_order.setOnClickListener(this);
        tv_tips.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        ll_play_phone.setOnClickListener(this);
    }

    /**
     * Runs after initView, so the text views it labels are already bound. Role and history only
     * pick labels and visibility here; the data itself arrives later through an asynchronous load.
     */
    @Override
    public void initDate() {

        bundle = getIntent().getExtras();

        //bundle.getString(Constant.USER_SELL) 区分我要出售、购买
        //bundle.getString(Constant.HISTORY) 判断是否为历史
        id = bundle.getInt("id");

        // The USER_SELL extra holds either the USER_SELL or the USER_BUY constant. Seller mode
        // labels the two buttons release and remind buyer to pay, buyer mode labels them remind to
        // release and go pay. Any other value leaves the layout's own labels.
        if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_SELL)) {
            setTitle("我要出售");
            tv_tips.setText("释放黑钻");
            tv_pay.setText("提醒买家支付");
        } else if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_BUY)) {
            setTitle("我要购买");
            tv_tips.setText("提醒放币");
            tv_pay.setText("去支付");
        }

        // History orders hide all three action buttons, so only the details, the contact row and
        // the appeal button stay usable. The UNHISTORY value shows them again.
        if (bundle.getString(Constant.HISTORY).equals(Constant.HISTORY)) {
            tv_tips.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            tv_cancel_order.setVisibility(View.GONE);
        } else if (bundle.getString(Constant.HISTORY).equals(Constant.UNHISTORY)) {
            tv_tips.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.VISIBLE);
            tv_cancel_order.setVisibility(View.VISIBLE);
        }

        // The adapter must exist before a load starts, because the load callback calls
        // notifyDataSetChanged on it.
        mlist = new ArrayList<>();
        buyOTCIDetailAdapter = new OT6111BuyOTCIDetailAdapter(mlist, this);
        lv_order.setAdapter(buyOTCIDetailAdapter);
        // An extra "request" of 0, or a missing one, since getInt defaults to 0, loads through
        // getPublishOrderInfo. Any other value loads through getOrderInfo. Both fill the screen
        // the same way.
        if (bundle.getInt("request") == 0) {
            requestOrderInfo(this);
        } else {
            requestOrderInfoTwo(this);


        }

    }

    @Override
    public void clickRightButton(View view) {
        super.clickRightButton(view);
        // Passes the current id as a string. After a load this is the server's orderId rather than
        // the launch extra.
        startActivity(OT6113MyAppealActivity.class, String.valueOf(id));
    }


    /**
     * Every branch first checks the role extra. Buyer branches also need a loaded order, because
     * they gate on orderState; if nothing has loaded yet, a buyer's tap does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A seller can always dial the buyer. A buyer can dial the seller only at orderState
            // 2; any other state shows a toast instead.
            case R.id.ll_play_phone:
                if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_SELL)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                } else if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_BUY) && otcOrderInfoBean != null) {
                    if (otcOrderInfoBean.getResult().getOrderState() == 2) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        showToast("您现在还不能通知卖家");
                    }
                }
                break;
            // A seller gets the centred cancel popup. A buyer gets a confirmation dialog that
            // sends the cancel request.
            case R.id.tv_cancel_order:
                if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_SELL)) {
                    showCancelOrederPop();
                } else if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_BUY)) {
                    showCancelOrderDialog();
                }

                break;
            // A seller's tap sends the remind-buyer request straight away. For a buyer, orderState
            // below 2 opens the payment-method popup; at 2 or above a toast says payment is done.
            // So state 2 is the point where the buyer's pay button stops and the dial and remind
            // actions start.
            case R.id.tv_pay:
                if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_SELL)) {
                    requestOrderNotifySell(this);
                } else if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_BUY) && otcOrderInfoBean != null) {
                    if (otcOrderInfoBean.getResult().getOrderState() < 2) {
                        showPayPop();
                    } else {
                        showToast("已完成支付");
                    }
                }
                break;
            // A seller opens the release-confirmation popup. A buyer can remind the seller only at
            // orderState 2, which mirrors the dial rule above.
            case R.id.tv_tips:
                if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_SELL)) {
                    showPayDrillPop();
                } else if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_BUY) && otcOrderInfoBean != null) {
                    if (otcOrderInfoBean.getResult().getOrderState() == 2) {
                        requestOrderNotifyBuy(this);
                    } else {
                        showToast("您现在还不能通知卖家");
                    }
                }
                break;
            default:
                break;
        }


    }

    /**
     * Slides a full-width sheet up from the bottom that lists only the payment methods the seller
     * has filled in. Precondition: otcOrderInfoBean is non-null, which the buyer branch in onClick
     * guarantees.
     */
    void showPayPop() {
        // Dims the whole activity window to half opacity. The dismiss listener set below puts it
        // back to 1; without it the screen would stay dimmed after the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        View view = View.inflate(this, R.layout.ot6111_buyotcdetailpay_pop, null);
        final PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable lets a focusable PopupWindow close when touched outside or on
        // back. Fully transparent colour 0x00000000 keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.SignCenter);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());
        View v_line1 = view.findViewById(R.id.v_line1);
        RelativeLayout rl_alipay = (RelativeLayout) view.findViewById(R.id.rl_alipay);
        RelativeLayout rl_wechat = (RelativeLayout) view.findViewById(R.id.rl_wechat);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);


        // The separator v_line1 stays visible only when both rows show. For example, an Alipay
        // code with an empty WeChat code hides the WeChat row and the line, leaving one row and no
        // divider.
        if (StringUtils.isNotEmpty(otcOrderInfoBean.getResult().getSeller().getAliCode())) {
            rl_alipay.setVisibility(View.VISIBLE);
        } else {
            rl_alipay.setVisibility(View.GONE);
            v_line1.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(otcOrderInfoBean.getResult().getSeller().getWxCode())) {
            rl_wechat.setVisibility(View.VISIBLE);
        } else {
            rl_wechat.setVisibility(View.GONE);
            v_line1.setVisibility(View.GONE);
        }
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // This local bundle shadows the field. Both rows start the same pay screen with the same
        // extras, carrying both codes; each row sets its own "pay" kind. "money" is the total as
        // currently displayed.
        final Bundle bundle = new Bundle();
        bundle.putString("pay", Constant.CODE_ALIPAY_ACTIVITY);
        bundle.putString("id", String.valueOf(id));

        bundle.putString("ali", otcOrderInfoBean.getResult().getSeller().getAliCode());
        bundle.putString("wx", otcOrderInfoBean.getResult().getSeller().getWxCode());
        // Copies the total text as loaded, e.g. "150.0" when totalPrice was 150.0, not a
        // recomputed number.
        bundle.putString("money", tv_all_money.getText().toString());
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("pay", Constant.CODE_ALIPAY_ACTIVITY);
                startActivity(OT6112BuyOTCPayActivity.class, bundle);
                popupWindow.dismiss();
            }
        });
        rl_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("pay", Constant.CODE_WEIXIN_ACTIVITY);
                startActivity(OT6112BuyOTCPayActivity.class, bundle);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Seller-side cancel popup, centred at four fifths of the screen width and dimmed like the
     * others. Its confirm button only dismisses it; it sends no request.
     */
    void showCancelOrederPop() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        View view = View.inflate(this, R.layout.ot6111_buyotcdetailcancelorder_pop, null);
        final PopupWindow popupWindow = new PopupWindow(view);
        // Four fifths in integer pixels: a 1080 px wide screen gives 1080 * 4 / 5 = 864.
        popupWindow.setWidth(getScreenWith() * 4 / 5);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.SignCenter);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


    }

    /**
     * Seller-side confirmation before releasing the coins to the buyer. The release request is
     * sent only when the acknowledgement checkbox is ticked.
     */
    void showPayDrillPop() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        View view = View.inflate(this, R.layout.ot6111_buyotcdetailpaydrill_pop, null);
        final PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(getScreenWith() * 4 / 5);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.SignCenter);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final CheckBox checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticked, the tap only toasts a reminder, and no request goes out.
                if (checkBox1.isChecked()) {

                    requestOrderRelease(OT6111BuyOTCDetailActivity.this);

                } else {
                    showToast("未勾选提示信息");
                }

                // Dismisses on both outcomes, so an unticked confirm closes the popup and the
                // seller must reopen it to try again.
                popupWindow.dismiss();
            }
        });


    }

    /**
     * 取消订单
     */
    void showCancelOrderDialog() {
        // Buyer-side cancel. Cancel only closes the dialog. Confirm sends the cancel request,
        // which on success closes this screen. The message warns that repeated cancels cost credit
        // points.
        new AlertDialog.Builder(this)
                .setMessage("确认取消订单吗,多次取消将扣除信用积分")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestOrderCancel(OT6111BuyOTCDetailActivity.this);
                    }
                }).create().show();
    }


    /**
     * 订单详情请求
     */
    void requestOrderInfo(final BaseActivity activity) {
        // Pattern shared by every request below: show the loading dialog, enqueue the call, and
        // hide the dialog in both onResponse and onFailure, so it closes whether the request
        // succeeds, is rejected or fails.
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc.example/").create(OTCApi.class);
        Call<OTCOrderInfoBean> callShops = otcApi.getPublishOrderInfo(baseToken, id, baseUid);
        callShops.enqueue(new Callback<OTCOrderInfoBean>() {
            @Override
            public void onResponse(Call<OTCOrderInfoBean> call, Response<OTCOrderInfoBean> response) {
                // The body is read only when CleanUserInfo.token returns true for this response's
                // status, message, code and error body. Otherwise the callback just hides the
                // loading dialog.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(),
                        response.errorBody())) {
                    // A body code of 0 means success; any other code shows the server's msg text
                    // as a toast and leaves the screen's data as it was.
                    if (response.body().getCode() == 0) {
                        mlist.clear();
                        tv_all_money.setText(String.valueOf(response.body().getResult().getTotalPrice()));
                        tv_num.setText(String.valueOf(response.body().getResult().getAmount()));
                        tv_price.setText(String.valueOf(response.body().getResult().getPrice()));
                        // Picks the counterpart by role: a seller sees the buyer, a buyer sees the
                        // seller. With no counterpart object, the label and phone keep their
                        // previous values. An empty nickname leaves the label as it was but still
                        // takes the phone.
                        if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_SELL)) {
                            if (response.body().getResult().getBuyer() != null) {
                                if (StringUtils.isNotEmpty(response.body().getResult().getBuyer().getNickname())) {
                                    tv_phone.setText("联系" + response.body().getResult().getBuyer().getNickname());
                                }
                                phone = String.valueOf(response.body().getResult().getBuyer().getPhone());
                            }
                        } else if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_BUY)) {
                            if (response.body().getResult().getSeller() != null) {
                                if (StringUtils.isNotEmpty(response.body().getResult().getSeller().getNickname())) {
                                    tv_phone.setText("联系" + response.body().getResult().getSeller().getNickname());
                                }
                                phone = String.valueOf(response.body().getResult().getSeller().getPhone());
                            }
                        }
                        // Stored before id is overwritten, so clicks that happen after this
                        // callback see a consistent order and id. Every successful load, including
                        // the refreshes from onRestart and the action callbacks, replaces all of
                        // this state.
                        otcOrderInfoBean = response.body();
                        mlist.addAll(response.body().getResult().getEvents());
                        buyOTCIDetailAdapter.notifyDataSetChanged();
                        id = response.body().getResult().getOrderId();
                    } else {
                        showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCOrderInfoBean> call, Throwable t) {
                // Tells a transport failure apart from having no connection. It shows the
                // Throwable's message when online and a no-network toast otherwise.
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
     * 订单详情请求（getOrderInfo）
     */
    void requestOrderInfoTwo(final BaseActivity activity) {
        // Same flow as requestOrderInfo, except it calls getOrderInfo. Per initDate it runs only
        // for the first load when the "request" extra is non-zero.
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc.example/").create(OTCApi.class);
        Call<OTCOrderInfoBean> callShops = otcApi.getOrderInfo(baseToken, id, baseUid);
        callShops.enqueue(new Callback<OTCOrderInfoBean>() {
            @Override
            public void onResponse(Call<OTCOrderInfoBean> call, Response<OTCOrderInfoBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(),
                        response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        mlist.clear();
                        tv_all_money.setText(String.valueOf(response.body().getResult().getTotalPrice()));
                        tv_num.setText(String.valueOf(response.body().getResult().getAmount()));
                        tv_price.setText(String.valueOf(response.body().getResult().getPrice()));
                        if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_SELL)) {
                            if (response.body().getResult().getBuyer() != null) {
                                if (StringUtils.isNotEmpty(response.body().getResult().getBuyer().getNickname())) {
                                    tv_phone.setText("联系" + response.body().getResult().getBuyer().getNickname());
                                }
                                phone = String.valueOf(response.body().getResult().getBuyer().getPhone());
                            }
                        } else if (bundle.getString(Constant.USER_SELL).equals(Constant.USER_BUY)) {
                            if (response.body().getResult().getSeller() != null) {
                                if (StringUtils.isNotEmpty(response.body().getResult().getSeller().getNickname())) {
                                    tv_phone.setText("联系" + response.body().getResult().getSeller().getNickname());
                                }
                                phone = String.valueOf(response.body().getResult().getSeller().getPhone());
                            }
                        }
                        otcOrderInfoBean = response.body();
                        // This variant tolerates a null events list, leaving the cleared list
                        // empty and the adapter showing no rows.
                        if (response.body().getResult().getEvents() != null) {
                            mlist.addAll(response.body().getResult().getEvents());
                        }

                        buyOTCIDetailAdapter.notifyDataSetChanged();
                        id = response.body().getResult().getOrderId();
                    } else {
                        showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCOrderInfoBean> call, Throwable t) {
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
     * 取消订单请求
     */
    void requestOrderCancel(final BaseActivity activity) {
        // Posts a cancel for the current id. On success it toasts and finishes the activity, so
        // there is no reload.
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc.example/").create(OTCApi.class);
        Call<JsonObject> callShops = otcApi.getOrderCancel(baseToken, id, baseUid);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(),
                        response.errorBody())) {
                    // The "code" element's JSON text is parsed as an int; a numeric 0 renders as
                    // "0" and parses to 0. Any other value toasts the "msg" string.
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        showToast("取消成功");
                        finish();
                    } else {
                        showToast(response.body().get("msg").getAsString());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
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
     * 我是买家-通知卖家
     */
    void requestOrderNotifyBuy(final BaseActivity activity) {
        // Buyer's reminder to the seller to release. It calls getOrderNotifySell with the token
        // and id, and no uid, and on success reloads through requestOrderInfo so that orderState
        // and events update.
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc.example/").create(OTCApi.class);
        Call<JsonObject> callShops = otcApi.getOrderNotifySell(baseToken, id);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(),
                        response.errorBody())) {
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        showToast("通知成功");
                        requestOrderInfo(OT6111BuyOTCDetailActivity.this);
                    } else {
                        showToast(response.body().get("msg").getAsString());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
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
     * 我是卖家-通知买家
     */
    void requestOrderNotifySell(final BaseActivity activity) {
        // Seller's reminder to the buyer to pay. It calls getOrderNotifyBuy with the token and id,
        // and on success reloads the order in the same way.
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc.example/").create(OTCApi.class);
        Call<JsonObject> callShops = otcApi.getOrderNotifyBuy(baseToken, id);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(),
                        response.errorBody())) {
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        showToast("通知成功");
                        requestOrderInfo(OT6111BuyOTCDetailActivity.this);
                    } else {
                        showToast(response.body().get("msg").getAsString());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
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
     * 卖家释放黑钻
     */
    void requestOrderRelease(final BaseActivity activity) {
        // Releases the coins for the current id. It is reached only from the ticked release popup,
        // and on success it reloads the order so the events show the release.
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc.example/").create(OTCApi.class);
        Call<JsonObject> callShops = otcApi.getOrderSellRelease(baseToken, id, baseUid);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(),
                        response.errorBody())) {
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        showToast("释放成功");
                        requestOrderInfo(OT6111BuyOTCDetailActivity.this);
                    } else {
                        showToast(response.body().get("msg").getAsString());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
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
     * Restores full window opacity when any of this screen's popups closes, undoing the 0.5 alpha
     * each one sets before showing.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Returning from another screen, such as the pay or appeal screen, reloads the order. This
     * reload always goes through requestOrderInfo, whatever the "request" extra held, and it uses
     * the id as updated by the last load.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        requestOrderInfo(this);

    }
}
