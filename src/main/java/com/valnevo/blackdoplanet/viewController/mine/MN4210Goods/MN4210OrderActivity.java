/*
 * Shows one goods item bought with black diamonds and takes the user through a confirm popup, then
 * an SMS-code popup, before placing the order. `initDate` loads the product, price, stock and
 * default address through `requestProduct`, which fills the page views and stores `goodsPrice` and
 * `addressId`. `onRestart` swaps in the address picked on `MN4211LocationActivity`. Exchange opens
 * `showPayPop`, whose confirm button opens `showCodePop`; that popup's back arrow returns to
 * `showPayPop`. Four keypad digits trigger `requestOrder`, which always opens
 * `MN4212PaymentActivity` one second later with "0" for success or "1" otherwise.
 */
package com.valnevo.blackdoplanet.viewController.mine.MN4210Goods;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.CreateOrderApi;
import com.valnevo.blackdoplanet.api.ProductApi;
import com.valnevo.blackdoplanet.bean.ProductBean;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.main.LoginService;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both popups share `poponDismissListener`, which undoes the window dimming and the resend
 * countdown each popup starts.
 */
public class MN4210OrderActivity extends BaseActivity {

    private ImageView img_back;
    private TextView tv_exchange;
    private RelativeLayout rl_location;
    private TextView tv_name;
    private TextView tv_address;
    private ImageView img_goods;
    private TextView tv_goods_name;
    private TextView tv_goods_num;
    private TextView tv3;
    private TextView tv;
    private TextView tv__num;

    private TextView tv_send;
    private TextView tv_code;
    /**
     * Length of the resend-code countdown in seconds; `runnable` counts `c` down from this value.
     */
    private final int DALAY_TIME = 60;

    /**
     * Created with the activity object, so `runnable` runs on that thread's looper. It is also the
     * handler `onDestroy` and the dismiss listener clear.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left on the resend countdown. It is reset to `DALAY_TIME` when the countdown ends or
     * a popup is dismissed.
     */
    private int c = DALAY_TIME;

    /**
     * Content of the code popup, inflated once here. Every `showCodePop` call wraps this same view
     * in a new `PopupWindow`, so `tv_send` and `tv_code` always point into it and keep their state
     * between showings.
     */
    private View view;
    /**
     * Price text from the last product response, shown in the confirm popup and sent with the
     * order; it stays "" until that response arrives.
     */
    private String goodsPrice;
    /**
     * Address id sent with the order. It is 0 until the product response or `onRestart` supplies
     * one.
     */
    private int addressId;

    @Override
    public int getLayout() {
        return R.layout.mn4210_order_activity;
    }

    @Override
    public void initView() {

        img_back = findViewById(R.id.img_back);
        tv_exchange = findViewById(R.id.tv_exchange);

        // Inflated up front because `runnable` and the dismiss listener change `tv_send` and
        // `tv_code` even when no code popup has been shown yet.
        view = View.inflate(this, R.layout.mn4210_code_pop, null);
        tv_send = view.findViewById(R.id.tv_send);
        tv_code = view.findViewById(R.id.tv_code);

        rl_location = findViewById(R.id.rl_location);
        tv_name = findViewById(R.id.tv_name);

        tv_address = findViewById(R.id.tv_address);
        img_goods = findViewById(R.id.img_goods);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_num = findViewById(R.id.tv_goods_num);
        tv3 = findViewById(R.id.tv3);
        tv = findViewById(R.id.tv);
        tv__num = findViewById(R.id.tv__num);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toast appears only when both name and address are empty; if either has text,
                // the confirm popup opens.
                if (StringUtils.isEmpty(tv_address.getText().toString())
                        && StringUtils.isEmpty(tv_name.getText().toString())) {
                    showToast("请填写收货地址");
                } else {
                    showPayPop();
                }

            }
        });

        rl_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user returns from this screen, `onRestart` reads the chosen address
                // back.
                startActivity(MN4211LocationActivity.class);
            }
        });

    }

    @Override
    public void initDate() {

        // Reset before the request so no value from a previous load is reused.
        goodsPrice = "";
        addressId = 0;

        // The product is fetched only when logged in; otherwise every page field keeps its layout
        // default.
        if (AppUtils.isLogin(this)) {
            requestProduct(this, PreferencesUtils.getString(this, "user_id"), getIntentData());
        }
    }

    /**
     * 兑换确认弹窗
     */
    public void showPayPop() {

        // Dims the whole activity window while the popup is up; `poponDismissListener` restores
        // alpha 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        // A fresh view on each call, unlike the shared `view` field that the code popup uses.
        final View view = View.inflate(this, R.layout.mn4210_pay_pop, null);

        final PopupWindow popupWindow = new PopupWindow(view);
        // 宽度设置为全屏
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗的高为屏幕的60%
        popupWindow.setHeight((int) getScreenHeight() / 10 * 6);
        // 设置PopWindow弹出窗体可点击，否者点击取消可点击不了
        popupWindow.setFocusable(true);
        // Sets a translucent background drawable behind the popup content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // The content view is passed as the anchor only to supply a window token; the popup sits
        // at the bottom with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());

        // Confirm button: this popup must be dismissed before the code popup opens. Dismissing
        // runs the listener synchronously and sets alpha back to 1, and only then does
        // `showCodePop` set it to 0.5; in the reverse order the window would end up undimmed.
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showCodePop();
            }
        });
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // This `tv_goods_num` belongs to the popup view and is separate from the page field of the
        // same name; it shows the raw price without the unit suffix.
        TextView tv_goods_num = view.findViewById(R.id.tv_goods_num);
        tv_goods_num.setText(goodsPrice);

    }

    /**
     * 验证码弹窗
     */
    public void showCodePop() {

        // Same dimming as `showPayPop`, undone by the shared dismiss listener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        // A new window around the shared `view`. The old popup was dismissed before this call, so
        // the view has no parent when it is attached again.
        final PopupWindow popupWindow = new PopupWindow(view);
        // 宽度设置为全屏
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗的高为屏幕的60%
        popupWindow.setHeight((int) getScreenHeight() / 10 * 6);
        // 设置PopWindow弹出窗体可点击，否者点击取消可点击不了
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));


        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // Height is `(int) getScreenHeight() / 10 * 6`. The cast happens first, then integer
        // division, so a height of 1925 gives 192 * 6 = 1152.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());

        // Digits typed in this showing; each call starts an empty buffer, and the dismiss listener
        // also clears `tv_code`.
        final StringBuffer text = new StringBuffer("");

        TextView tv_num0 = view.findViewById(R.id.tv_num0);
        TextView tv_num1 = view.findViewById(R.id.tv_num1);
        TextView tv_num2 = view.findViewById(R.id.tv_num2);
        TextView tv_num3 = view.findViewById(R.id.tv_num3);
        TextView tv_num4 = view.findViewById(R.id.tv_num4);
        TextView tv_num5 = view.findViewById(R.id.tv_num5);
        TextView tv_num6 = view.findViewById(R.id.tv_num6);
        TextView tv_num7 = view.findViewById(R.id.tv_num7);
        TextView tv_num8 = view.findViewById(R.id.tv_num8);
        TextView tv_num9 = view.findViewById(R.id.tv_num9);
        TextView tv_numdel = view.findViewById(R.id.tv_numdel);
        ImageView img_back = view.findViewById(R.id.img_back);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        // Reads the phone from the stored user info; the same number receives the code in the
        // `tv_send` handler.
        tv_phone.setText("发送至手机号"
                + CommonUtils.getUserInfo(this).getResult().getPhone()
        );

        // 输满4位验证码后自动提交订单
        tv_num0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each digit key appends only while the buffer holds four or fewer characters. The
                // next check submits as soon as the length reaches exactly 4, so a fifth digit is
                // never reached in this showing.
                if (text.length() <= 4) {
                    text.append(0);
                    tv_code.setText(text);
                }
                // On the fourth digit, e.g. after typing 1, 2, 3, 4, the code "1234" is sent
                // together with `addressId`, the intent product id and `goodsPrice`. The popup is
                // then closed, which clears the code and stops the countdown.
                if (text.length() == 4) {
                    requestOrder(MN4210OrderActivity.this, CommonUtils.getUserInfo(MN4210OrderActivity.this).getResult(),
                            tv_code.getText().toString(), addressId, getIntentData(), goodsPrice);
                    popupWindow.dismiss();
                }
            }
        });

        // Keys 1 to 9 follow the same append-then-submit pattern as key 0 and differ only in the
        // digit appended.
        tv_num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.length() <= 4) {
                    text.append(1);
                    tv_code.setText(text);
                }
                if (text.length() == 4) {
                    requestOrder(MN4210OrderActivity.this, CommonUtils.getUserInfo(MN4210OrderActivity.this).getResult(),
                            tv_code.getText().toString(), addressId, getIntentData(), goodsPrice);
                    popupWindow.dismiss();
                }
            }
        });
        tv_num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.length() <= 4) {
                    text.append(2);
                    tv_code.setText(text);
                }
                if (text.length() == 4) {
                    requestOrder(MN4210OrderActivity.this, CommonUtils.getUserInfo(MN4210OrderActivity.this).getResult(),
                            tv_code.getText().toString(), addressId, getIntentData(), goodsPrice);
                    popupWindow.dismiss();
                }
            }
        });
        tv_num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.length() <= 4) {
                    text.append(3);
                    tv_code.setText(text);
                }
                if (text.length() == 4) {
                    requestOrder(MN4210OrderActivity.this, CommonUtils.getUserInfo(MN4210OrderActivity.this).getResult(),
                            tv_code.getText().toString(), addressId, getIntentData(), goodsPrice);
                    popupWindow.dismiss();
                }
            }
        });
        tv_num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.length() <= 4) {
                    text.append(4);
                    tv_code.setText(text);
                }
                if (text.length() == 4) {
                    requestOrder(MN4210OrderActivity.this, CommonUtils.getUserInfo(MN4210OrderActivity.this).getResult(),
                            tv_code.getText().toString(), addressId, getIntentData(), goodsPrice);
                    popupWindow.dismiss();
                }
            }
        });
        tv_num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.length() <= 4) {
                    text.append(5);
                    tv_code.setText(text);
                }
                if (text.length() == 4) {
                    requestOrder(MN4210OrderActivity.this, CommonUtils.getUserInfo(MN4210OrderActivity.this).getResult(),
                            tv_code.getText().toString(), addressId, getIntentData(), goodsPrice);
                    popupWindow.dismiss();
                }
            }
        });
        tv_num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.length() <= 4) {
                    text.append(6);
                    tv_code.setText(text);
                }
                if (text.length() == 4) {
                    requestOrder(MN4210OrderActivity.this, CommonUtils.getUserInfo(MN4210OrderActivity.this).getResult(),
                            tv_code.getText().toString(), addressId, getIntentData(), goodsPrice);
                    popupWindow.dismiss();
                }
            }
        });
        tv_num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.length() <= 4) {
                    text.append(7);
                    tv_code.setText(text);
                }
                if (text.length() == 4) {
                    requestOrder(MN4210OrderActivity.this, CommonUtils.getUserInfo(MN4210OrderActivity.this).getResult(),
                            tv_code.getText().toString(), addressId, getIntentData(), goodsPrice);
                    popupWindow.dismiss();
                }
            }
        });
        tv_num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.length() <= 4) {
                    text.append(8);
                    tv_code.setText(text);
                }
                if (text.length() == 4) {
                    requestOrder(MN4210OrderActivity.this, CommonUtils.getUserInfo(MN4210OrderActivity.this).getResult(),
                            tv_code.getText().toString(), addressId, getIntentData(), goodsPrice);
                    popupWindow.dismiss();
                }
            }
        });
        tv_num9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.length() <= 4) {
                    text.append(9);
                    tv_code.setText(text);
                }
                if (text.length() == 4) {
                    requestOrder(MN4210OrderActivity.this, CommonUtils.getUserInfo(MN4210OrderActivity.this).getResult(),
                            tv_code.getText().toString(), addressId, getIntentData(), goodsPrice);
                    popupWindow.dismiss();
                }
            }
        });
        tv_numdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete removes the last digit and does nothing when the buffer is empty.
                if (text.length() > 0) {
                    text.deleteCharAt(text.length() - 1);
                    tv_code.setText(text);
                }

            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tick comes one second later, so the button text changes only after
                // that first tick.
                handler.postDelayed(runnable, 1000);
                // Disabled until the countdown reaches zero or the popup is dismissed, so repeated
                // taps cannot restart it.
                tv_send.setEnabled(false);
                tv_send.setBackgroundDrawable(getResources().getDrawable(R.drawable.send_code_text_shap));
                tv_send.setTextColor(getResources().getColor(R.color.send_code_text));
                LoginService.requestSendCode(MN4210OrderActivity.this,
                        CommonUtils.getUserInfo(MN4210OrderActivity.this).getResult().getPhone());
            }
        });
        // Back arrow: dismiss first so the listener resets the code and countdown, then reopen the
        // confirm popup, which dims the window again.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPayPop();
            }
        });

    }


    /**
     * Loads the product `pid` for user `uid` with the stored token and writes the result into the
     * page views and the `goodsPrice` and `addressId` fields. It hides the loading dialog on both
     * success and failure.
     */
    public void requestProduct(final BaseActivity activity, String uid, String pid) {

        activity.showLoadingDialog();
        ProductApi productApi = ApiServiceManager.createRetrofit("https://api.shop.example/")
                .create(ProductApi.class);
        Call<ProductBean> callShops = productApi.getProduct(PreferencesUtils.getString(activity, "user_token")
                , uid, pid
        );
        callShops.enqueue(new Callback<ProductBean>() {
            @Override
            public void onResponse(Call<ProductBean> call, Response<ProductBean> response) {
                // The body is read only when `CleanUserInfo.token` accepts the response; the
                // dialog is hidden either way.
                if (CleanUserInfo.token(activity,response.isSuccessful(),response.message(),response.code(),response.errorBody())) {
                    // A body code of 0 means the result carries a product; any other code only
                    // shows the server message.
                    if (response.body().getCode() == 0) {
                        tv_goods_name.setText(response.body().getResult().getProduct().getPname());
                        Glide.with(activity)
                                .load(response.body().getResult().getProduct().getImage())
                                .error(R.mipmap.img_imgagelost)
                                .into(img_goods);
                        // Page label: price plus the diamond unit. `goodsPrice` below keeps the
                        // bare number for the popup and the order request.
                        tv_goods_num.setText(response.body().getResult().getProduct().getPrice() + "黑钻");
                        goodsPrice = String.valueOf(response.body().getResult().getProduct().getPrice());
                        // Without an address in the result, the name and address views keep their
                        // text and `addressId` stays 0 unless `onRestart` sets it.
                        if (response.body().getResult().getAddress() != null) {
                            tv_name.setText(response.body().getResult().getAddress().getName());
                            tv_address.setText(response.body().getResult().getAddress().getAddress()
                                    + response.body().getResult().getAddress().getDetailAddress());
                            // Only this id, not the shown text, is sent with the order.
                            addressId = response.body().getResult().getAddress().getId();
                        }
                        tv3.setText("合计：" + response.body().getResult().getProduct().getPrice());
                        tv.setText("需要用钻" + response.body().getResult().getProduct().getPrice()
                                + ",当前用户拥有黑钻" + response.body().getResult().getUserBlack());
                        tv__num.setText("(库存"+response.body().getResult().getProduct().getStock()+"件)");
                    } else {
                        activity.showToast(response.body().getMsg());
                    }
                }

                // Hidden outside the token check so a rejected response does not leave the dialog
                // showing.
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ProductBean> call, Throwable t) {
                // With a connection the exception message is shown; without one a fixed no-network
                // message is shown.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                }else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (AppUtils.isLogin(this)) {
            // Uses the first entry of the static list on `MN4211LocationActivity`; an empty or
            // null list leaves the current address and `addressId` unchanged.
            if (MN4211LocationActivity.list != null && MN4211LocationActivity.list.size() > 0) {
                tv_name.setText(MN4211LocationActivity.list.get(0).getName());
                tv_address.setText(MN4211LocationActivity.list.get(0).getAddress()
                        + MN4211LocationActivity.list.get(0).getDetailAddress());
                addressId = MN4211LocationActivity.list.get(0).getId();
            }
        }
    }

    /**
     * Places the order with the user's phone and uuid, the SMS `code`, the `address` id, the
     * product id `pid` and `price`. Every outcome opens `MN4212PaymentActivity` after one second:
     * "0" when the server code is 0, "1" otherwise.
     */
    public void requestOrder(final BaseActivity activity, UserBean.ResultBean bean, String code, int address,
                             String pid, String price) {

        activity.showLoadingDialog();
        CreateOrderApi createOrderApi = ApiServiceManager.createRetrofit("https://api.shop.example/")
                .create(CreateOrderApi.class);
        Call<JsonObject> callShops = createOrderApi.getOrder(PreferencesUtils.getString(activity, "user_token")
                , bean.getPhone(), code, address, pid, price, bean.getUuid());
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity,response.isSuccessful(),response.message(),response.code(),response.errorBody())) {
                    // Converts the `code` element to its JSON text and parses that text as an
                    // integer.
                    if (Integer.valueOf(String.valueOf(response.body().get("code"))) == 0) {
                        // The loading dialog stays visible during the one-second delay and is
                        // hidden only just before the result screen opens.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                startActivity(MN4212PaymentActivity.class, String.valueOf(0));
                                activity.hideLoadingDialog();
                            }
                        }, 1000);
                    } else {
                        // A nonzero server code also goes to the result screen, marked "1".
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                startActivity(MN4212PaymentActivity.class, String.valueOf(1));
                                activity.hideLoadingDialog();
                            }
                        }, 1000);
                    }
                }else {
                    // When the token check rejects the response, the body is not read and the
                    // result screen opens marked "1".
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            startActivity(MN4212PaymentActivity.class, String.valueOf(1));
                            activity.hideLoadingDialog();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                }else {
                    activity.showToast("无网络");
                }
                // After the toast, a failed call follows the same delayed path to the "1" result
                // screen.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startActivity(MN4212PaymentActivity.class, String.valueOf(1));
                        activity.hideLoadingDialog();
                    }
                }, 1000);
            }
        });
    }


    /**
     * Countdown tick. With `c` at 60, each run lowers it and shows "59后重试" down to "0后重试", and
     * then reposts itself. The run after that finds 0, restores the button and resets `c`, which
     * is about 61 seconds after the tap.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (c == 0) {
                // The reset branch does not repost, so this removal only clears any copy of
                // `runnable` still queued.
                handler.removeCallbacks(runnable);
                tv_send.setEnabled(true);
                tv_send.setText(getString(R.string.login_send_code));
                tv_send.setBackgroundDrawable(getResources().getDrawable(R.drawable.send_code_shap));
                tv_send.setTextColor(getResources().getColor(R.color.task_detail_up));
                // Reset so the next send tap starts a full countdown again.
                c = DALAY_TIME;
            } else {
                c--;
                tv_send.setText(c + "后重试");
                // Reposts `this` after one second; the chain stops only in the zero branch or when
                // a dismiss or `onDestroy` removes the callbacks.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops pending ticks so none touches `tv_send` after the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    /**
     * Shared by both popups, so dismissing either one undims the window and resets the resend
     * button and the code.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {

            // Restores full window opacity after the 0.5 alpha both popups set.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
            // Stops the countdown; without this, ticks would keep changing the shared `tv_send`
            // after the popup closed.
            handler.removeCallbacks(runnable);
            tv_send.setEnabled(true);
            tv_send.setText(getString(R.string.login_send_code));
            tv_send.setBackgroundDrawable(getResources().getDrawable(R.drawable.send_code_shap));
            tv_send.setTextColor(getResources().getColor(R.color.task_detail_up));
            // Restoring `c` here means the next send tap counts from the full 60 seconds.
            c = DALAY_TIME;
            // Clears the code shown in the shared view; the next showing also starts an empty
            // buffer.
            tv_code.setText("");

        }
    }

}
