/*
 * Shows one goods item loaded from the server and lets the user redeem it, either through an order
 * screen or through two popups. initDate sets default item fields and, when stored user info
 * exists, requestGoodsDetail fills those fields and the image; the exchange button then branches
 * on them. In the popup path, showPayPop shows the price and its button opens showCodePop. There a
 * send button starts a 60-second countdown driven by runnable on the shared handler, and entering
 * four keypad digits calls requestOrder. Both popups dim the window and share one dismiss
 * listener, which undims it, stops the countdown and clears the entered code.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.graphics.Color;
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
import com.valnevo.blackdoplanet.api.GoodsInfoApi;
import com.valnevo.blackdoplanet.bean.GoodsInfoBean;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.main.LoginService;
import com.valnevo.blackdoplanet.viewController.mine.MN4210Goods.MN4210OrderActivity;
import com.valnevo.blackdoplanet.viewController.mine.MN4210Goods.MN4212PaymentActivity;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MN4210GoodsInfoActivity extends BaseActivity {
    private ImageView img;
    private ImageView img_back;
    private TextView bt_exchange;
    /**
     * status, productStatus, type and code are copied from the last successful detail response.
     * initDate sets defaults first, and status starts at 0, so until a detail arrives the exchange
     * button only shows a toast.
     */
    private int status, type, productStatus, code;
    /**
     * Code-entry popup layout, inflated once in initView and reused by every showCodePop call.
     * tv_send and tv_code live inside it, so the dismiss listener and the countdown can reach them
     * even when no popup is showing.
     */
    private View view;
    private TextView tv_send, tv_code;
    /**
     * Countdown length in seconds. c counts down from it and is set back to it when the countdown
     * ends or a popup is dismissed.
     */
    private final int DALAY_TIME = 60;
    private int c = DALAY_TIME;
    /**
     * Created while the activity is being constructed on the main thread, so runnable's posts run
     * there and may update views.
     */
    private Handler handler = new Handler();
    private UserBean userBean;
    private RelativeLayout rl_error, rl_mes;
    private ImageView img_error;
    /**
     * Price as text, taken from the detail response. The pay popup shows it and it is sent with
     * the order; it stays "0.0" until a detail arrives.
     */
    private String goodsPrice = "0.0";


    @Override
    public int getLayout() {
        return R.layout.mn4210_goodsinfo_activity;
    }

    @Override
    public void initView() {

        img = findViewById(R.id.img);
        img_back = findViewById(R.id.img_back);
        bt_exchange = findViewById(R.id.bt_exchange);
        // Inflated with no parent because it only ever becomes the content of a PopupWindow, never
        // part of this activity's layout.
        view = View.inflate(this, R.layout.mn4210_code_pop, null);
        tv_send = view.findViewById(R.id.tv_send);
        tv_code = view.findViewById(R.id.tv_code);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        bt_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order. A status of 0 stops everything with a toast.
                // Otherwise productStatus 2 or 3 shows a toast, and only productStatus 1 goes on:
                // type 1 opens the order screen with the intent data, and type 2 opens the pay
                // popup. Any other productStatus or type value does nothing.
                if (status == 0) {
                    showToast("余额不足");
                } else {
                    if (productStatus == 2) {
                        showToast("即将开始");
                    } else if (productStatus == 3) {
                        showToast("已售完");
                    } else if (productStatus == 1) {
                        if (type == 1) {
                            startActivity(MN4210OrderActivity.class, getIntentData());
                        } else if (type == 2) {
                            showPayPop();
                        }
                    }
                }
            }
        });

        rl_error = findViewById(R.id.rl_error);
        rl_mes = findViewById(R.id.rl_mes);
        img_error = findViewById(R.id.img_error);
        rl_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the detail load. userBean is set only in initDate when user info exists,
                // so without it the tap does nothing.
                if (userBean == null) return;
                requestGoodsDetail(MN4210GoodsInfoActivity.this, userBean.getResult().getUuid(), getIntentData());
            }
        });
    }

    @Override
    public void initDate() {
        status = 0;
        productStatus = 1;
        type = 1;
        code = 0;
        goodsPrice = "0.0";
        // Loads only when stored user info exists. Otherwise the page keeps its defaults and
        // userBean stays null.
        if (CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this) != null) {
            userBean = CommonUtils.getUserInfo(this);
            requestGoodsDetail(MN4210GoodsInfoActivity.this, userBean.getResult().getUuid(), getIntentData());
        }


    }


    /**
     * Fetches the item detail for user uid and item pid, sending the stored "user_token"
     * preference. The loading dialog opens first, and every callback path hides it. The error
     * layer is shown on a non-zero code, on a rejected response and on failure.
     */
    public void requestGoodsDetail(BaseActivity activity, String uid, String pid) {
        activity.showLoadingDialog();
        GoodsInfoApi goodsInfoApi = ApiServiceManager.createRetrofit("https://api.storefront.example/").create(GoodsInfoApi.class);
        Call<GoodsInfoBean> callShops = goodsInfoApi.getGoodsInfo(PreferencesUtils.getString(MN4210GoodsInfoActivity.this, "user_token"), uid, pid);
        callShops.enqueue(new Callback<GoodsInfoBean>() {
            @Override
            public void onResponse(Call<GoodsInfoBean> call, Response<GoodsInfoBean> response) {
                // The body is read only when CleanUserInfo.token returns true for this response. A
                // false result gets the same error display as a non-zero code.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // Glide is given the application context, so this load follows the
                        // application's lifecycle rather than this activity's.
                        Glide.with(getApplicationContext())
                                .load(response.body().getResult().getImageUrl())
                                .into(img);
                        status = response.body().getResult().getStatus();
                        productStatus = response.body().getResult().getProductStatus();
                        type = response.body().getResult().getType();
                        code = response.body().getResult().getId();
                        goodsPrice = String.valueOf(response.body().getResult().getPrice());
                        // The fields are set right away. The error layer and loading dialog stay
                        // up for 1500 ms after that, and then both are hidden together.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rl_error.setVisibility(View.GONE);
                                hideLoadingDialog();
                            }
                        }, 1500);


                    } else {
                        rl_mes.setVisibility(View.VISIBLE);
                        img_error.setVisibility(View.VISIBLE);
                        hideLoadingDialog();
                    }
                } else {
                    rl_mes.setVisibility(View.VISIBLE);
                    img_error.setVisibility(View.VISIBLE);
                    hideLoadingDialog();
                }

            }

            @Override
            public void onFailure(Call<GoodsInfoBean> call, Throwable t) {
                // Shows the exception message when the network is reported as connected, and a
                // fixed no-network toast otherwise. In both cases the error layer is then shown.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                rl_mes.setVisibility(View.VISIBLE);
                img_error.setVisibility(View.VISIBLE);
                activity.hideLoadingDialog();
            }
        });
    }


    /**
     * Each call inflates a fresh price layout, held in a local that hides the code-popup field of
     * the same name. The popup is dismissed by its back button, or replaced by the code popup.
     */
    public void showPayPop() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to half opacity. The shared dismiss listener sets it back to
        // 1.0.
        lp.alpha = 0.5F;
        getWindow().setAttributes(lp);
        View view = View.inflate(this, R.layout.mn4210_pay_pop, null);
        final PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast applies to the screen height before the division, so the math is integer: a
        // height of 1925 gives 1925 / 10 = 192, then 192 * 6 = 1152 px.
        popupWindow.setHeight((int) getScreenHeight() / 10 * 6);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(128, 0, 0,
                0)));
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());

        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first lets the shared listener restore opacity and reset the code
                // state. Only then does showCodePop dim the window again. In the reverse order,
                // the listener would undim the window while the code popup is showing.
                popupWindow.dismiss();
                showCodePop();
            }
        });
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        TextView tv_goods_num = view.findViewById(R.id.tv_goods_num);
        // Shows goodsPrice as it is when the popup opens, so a later detail reload does not change
        // an open popup.
        tv_goods_num.setText(goodsPrice);

    }


    /**
     * Wraps the shared view in a new PopupWindow on each call and sets every listener on its
     * children again, replacing those from earlier calls. Typed digits go into a buffer local to
     * this call, so each opening starts with an empty code.
     */
    public void showCodePop() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5F;
        getWindow().setAttributes(lp);
        final PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight((int) getScreenHeight() / 10 * 6);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(128, 0, 0,
                0)));
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());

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


        // The phone number is read again from stored user info each time the popup opens.
        tv_phone.setText("发送至手机号" + CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this).getResult().getPhone());

        tv_num0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every digit key works this way: it appends while the length is at most 4,
                // mirrors the buffer into tv_code, and sends the code once the length is exactly
                // four. For example, pressing 1, 2 and 3 shows "123". Pressing 4 makes "1234",
                // which is sent with address 0, the intent data as pid, and goodsPrice.
                if (text.length() <= 4) {
                    text.append(0);
                    tv_code.setText(text);
                }
                if (text.length() == 4) {
                    // tv_code is read before dismiss because the dismiss listener clears tv_code.
                    requestOrder(MN4210GoodsInfoActivity.this, CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this).getResult(), tv_code.getText().toString(), 0, getIntentData(), goodsPrice);
                    popupWindow.dismiss();
                }
            }
        });

        tv_num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.length() <= 4) {
                    text.append(1);
                    tv_code.setText(text);
                }
                if (text.length() == 4) {
                    // Same as the 0 key; only the appended digit differs, and this holds through
                    // the 9 key.
                    requestOrder(MN4210GoodsInfoActivity.this, CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this).getResult(), tv_code.getText().toString(), 0, getIntentData(), goodsPrice);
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
                    requestOrder(MN4210GoodsInfoActivity.this, CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this).getResult(), tv_code.getText().toString(), 0, getIntentData(), goodsPrice);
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
                    requestOrder(MN4210GoodsInfoActivity.this, CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this).getResult(), tv_code.getText().toString(), 0, getIntentData(), goodsPrice);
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
                    requestOrder(MN4210GoodsInfoActivity.this, CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this).getResult(), tv_code.getText().toString(), 0, getIntentData(), goodsPrice);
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
                    requestOrder(MN4210GoodsInfoActivity.this, CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this).getResult(), tv_code.getText().toString(), 0, getIntentData(), goodsPrice);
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
                    requestOrder(MN4210GoodsInfoActivity.this, CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this).getResult(), tv_code.getText().toString(), 0, getIntentData(), goodsPrice);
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
                    requestOrder(MN4210GoodsInfoActivity.this, CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this).getResult(), tv_code.getText().toString(), 0, getIntentData(), goodsPrice);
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
                    requestOrder(MN4210GoodsInfoActivity.this, CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this).getResult(), tv_code.getText().toString(), 0, getIntentData(), goodsPrice);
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
                    requestOrder(MN4210GoodsInfoActivity.this, CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this).getResult(), tv_code.getText().toString(), 0, getIntentData(), goodsPrice);
                    popupWindow.dismiss();
                }
            }
        });
        tv_numdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last digit and refreshes tv_code. On an empty buffer the key does
                // nothing.
                if (text.length() > 0) {
                    text.deleteCharAt(text.length() - 1);
                    tv_code.setText(text);
                }
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tick runs one second after the tap. Disabling the button stops a
                // second tap from starting another chain of ticks. The code request then goes to
                // the stored phone through LoginService.
                handler.postDelayed(runnable, 1000);
                tv_send.setEnabled(false);
                tv_send.setBackgroundDrawable(getResources().getDrawable(R.drawable.send_code_text_shap));
                tv_send.setTextColor(getResources().getColor(R.color.send_code_text));
                LoginService.requestSendCode(MN4210GoodsInfoActivity.this, CommonUtils.getUserInfo(MN4210GoodsInfoActivity.this).getResult().getPhone());
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first lets the listener reset the countdown and clear the code before
                // the pay popup dims the window again. Going back therefore also stops a running
                // countdown.
                popupWindow.dismiss();
                showPayPop();
            }
        });

    }


    /**
     * Places the order, sending the token, phone, entered code, address, pid, price and user uuid.
     * Every callback branch opens MN4212PaymentActivity after 1000 ms, hiding the loading dialog
     * in the same delayed task. On success it passes "0" and empty text; otherwise it passes "1"
     * and a message.
     */
    public void requestOrder(BaseActivity activity, UserBean.ResultBean bean, String code, int address, String pid, String price) {
        activity.showLoadingDialog();
        CreateOrderApi createOrderApi = ApiServiceManager.createRetrofit("https://api.storefront.example/").create(CreateOrderApi.class);
        Call<JsonObject> callShops = createOrderApi.getOrder(PreferencesUtils.getString(activity, "user_token"), bean.getPhone(), code, address, pid, price, bean.getUuid());
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // String.valueOf on a JsonElement gives its JSON text, so a numeric code of 0
                    // becomes "0" and parses to 0.
                    if (Integer.valueOf(String.valueOf(response.body().get("code"))).intValue() == 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(MN4212PaymentActivity.class, String.valueOf(0), "");
                                activity.hideLoadingDialog();
                            }
                        }, 1000);

                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The plain text of the JSON element is what gets passed as the
                                // message.
                                startActivity(MN4212PaymentActivity.class, String.valueOf(1), response.body().get("msg").getAsString());
                                activity.hideLoadingDialog();
                            }
                        }, 1000);
                    }

                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reached when CleanUserInfo.token returns false. The HTTP status
                            // message is what the result screen receives.
                            startActivity(MN4212PaymentActivity.class, String.valueOf(1), response.message());
                            activity.hideLoadingDialog();
                        }
                    }, 1000);
                }


            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A toast is shown first, and the result screen still opens afterwards, with the
                // exception message as its text.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(MN4212PaymentActivity.class, String.valueOf(1), t.getMessage());
                        activity.hideLoadingDialog();
                    }
                }, 1000);
            }
        });
    }


    /**
     * Registered on both popups, so any dismissal of either one runs this reset.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Restores full opacity, cancels any pending countdown tick, and returns the send
            // button to its enabled look and text. It also resets c to the countdown length and
            // clears the entered code shown in tv_code.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0F;
            getWindow().setAttributes(lp);
            handler.removeCallbacks(runnable);
            tv_send.setEnabled(true);
            tv_send.setText(getString(R.string.login_send_code));
            tv_send.setBackgroundDrawable(getResources().getDrawable(R.drawable.send_code_shap));
            tv_send.setTextColor(getResources().getColor(R.color.task_detail_up));
            c = DALAY_TIME;
            tv_code.setText("");
        }

    }

    // Counts the resend button down once per second, then re-enables it
    private Runnable runnable = new Runnable() {
        public void run() {
            // Tracing from c = 60: the tick at 1 s shows 59, and so on until the tick at 60 s
            // shows 0. The tick at 61 s finds 0, re-enables the button and resets c, so the button
            // stays disabled for about 61 seconds.
            if (c == 0) {
                handler.removeCallbacks(runnable);
                tv_send.setEnabled(true);
                tv_send.setText(getString(R.string.login_send_code));
                tv_send.setBackgroundDrawable(getResources().getDrawable(R.drawable.send_code_shap));
                tv_send.setTextColor(getResources().getColor(R.color.task_detail_up));
                c = DALAY_TIME;
            } else {
                c--;
                tv_send.setText(String.valueOf(c) + "后重试");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes any pending tick so that runnable does not update the popup's views after the
        // activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


}
