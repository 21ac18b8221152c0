/*
 * Lets the user publish an OTC buy or sell order. Two tabs pick the side, two inputs take amount
 * and unit price, a live total shows their product, and for selling a spinner picks the payment
 * method. Pressing confirm runs a chain of limit and payment-code checks, then shows a
 * confirmation popup filled from the same inputs. Confirming a buy posts it with requestPublishBuy
 * and closes the screen on success. Confirming a sell passes amount, price and payment type to
 * OT6310PassWordActivity and closes this screen. selectIndex and selectSpinner carry the choices
 * from the click handlers to the checks and the popup.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class OT6300MinePublishActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_buy, tv_sell, tv_all_money, tv_sure, tv_acc;
    private EditText et_input_drill, et_money;
    /**
     * The order side is set by the tabs: 0 for buy (the starting value) and 1 for sell.
     */
    private int selectIndex = 0;
    private Spinner sn_pay;
    private RelativeLayout rl_pay;
    private List<String> gradeList;
    /**
     * The payment choice is stored as its position in gradeList plus one: 1 Alipay, 2 WeChat, 3
     * both. It stays 0 until the spinner reports a selection.
     */
    private int selectSpinner = 0;

    @Override
    public int getLayout() {
        return R.layout.ot6300_minepublish_activity;
    }

    @Override
    public void initView() {
        setTitle("发布");
        setBackVisibily();
        tv_buy = findViewById(R.id.tv_buy);
        tv_sell = findViewById(R.id.tv_sell);
        et_input_drill = findViewById(R.id.et_input_drill);
        et_money = findViewById(R.id.et_money);
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_sure = findViewById(R.id.tv_sure);
        sn_pay = findViewById(R.id.sn_pay);
        tv_acc = findViewById(R.id.tv_acc);
        rl_pay = findViewById(R.id.rl_pay);
        tv_buy.setOnClickListener(this);
        tv_sell.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        // The hint shows the minimum tradable amount from the shared OTC user data.
        et_input_drill.setHint("至少" + baseOTCUserBean.getResult().getMinAllowTradeAmount() + "黑钻起");

        // The order of these entries fixes the selectSpinner codes checked in onClick and sent on
        // as payType.
        gradeList = new ArrayList<>();
        gradeList.add("支付宝");
        gradeList.add("微信");
        gradeList.add("微信和支付宝");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.ot6300_minepublish_spinner, gradeList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Each drop-down row is inflated fresh and labelled from gradeList by position.
                View view = View.inflate(getContext(), R.layout.ot6300_minepublish_item_spinner, null);
                TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
                label.setText(gradeList.get(position));
                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.ot6300_minepublish_item_spinner);
        sn_pay.setAdapter(adapter);
        sn_pay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Shifting by one makes codes 1 to 3 match the checks in onClick and the payType
                // put in the bundle.
                selectSpinner=position+1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et_input_drill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The total is amount times price, recomputed only when both fields have text. For
                // example, amount 100 and price 0.5 pass 50.0 to AppUtils.NumFormat. Text that
                // does not parse leaves the previous total shown.
                if (StringUtils.isNotEmpty(et_money.getText().toString()) && editable.length() > 0) {
                    try {
                        tv_all_money.setText(AppUtils.NumFormat(Double.parseDouble(et_money.getText().toString()) * Double.parseDouble(editable.toString())));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A price change gives the same product, but it is formatted with
                // AppUtils.TwoNumFormat instead of NumFormat.
                if (StringUtils.isNotEmpty(et_input_drill.getText().toString()) && editable.length() > 0) {
                    try {
                        tv_all_money.setText(AppUtils.TwoNumFormat(Double.parseDouble(et_input_drill.getText().toString()) * Double.parseDouble(editable.toString())));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });
    }

    @Override
    public void initDate() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                tv_buy.setTextColor(getResources().getColor(R.color.otc_my_bug));
                tv_buy.setBackgroundResource(R.drawable.otc_blue_line_shap3);
                tv_sell.setTextColor(getResources().getColor(R.color.news_context));
                tv_sell.setBackgroundResource(R.drawable.otc_gray_line_shap3);
                // Buying hides the payment section, since payment codes are only checked for
                // selling.
                tv_acc.setVisibility(View.GONE);
                rl_pay.setVisibility(View.GONE);
                selectIndex = 0;
                break;
            case R.id.tv_sell:
                tv_buy.setTextColor(getResources().getColor(R.color.news_context));
                tv_buy.setBackgroundResource(R.drawable.otc_gray_line_shap3);
                tv_sell.setTextColor(getResources().getColor(R.color.otc_my_bug));
                tv_sell.setBackgroundResource(R.drawable.otc_blue_line_shap3);
                tv_acc.setVisibility(View.VISIBLE);
                rl_pay.setVisibility(View.VISIBLE);
                selectIndex = 1;
                break;
            case R.id.tv_sure:
                // The checks run in order and the first failure shows its toast: minimum amount,
                // then available balance for a sell, then maximum, then payment codes for a sell.
                if (!StringUtils.isEmpty(et_input_drill.getText().toString()) && !StringUtils.isEmpty(et_money.getText().toString())) {
                    if (Double.parseDouble(et_input_drill.getText().toString()) < baseOTCUserBean.getResult().getMinAllowTradeAmount()) {
                        showToast("不能小于最小值");
                    } else if (selectIndex==1&& Double.parseDouble(et_input_drill.getText().toString())>baseUserBean.getResult().getBlackDrill()-baseUserBean.getResult().getUnBlackDrill()) {
                        showToast("不能大于可用钻");
                    } else if (Double.parseDouble(et_input_drill.getText().toString()) > baseOTCUserBean.getResult().getMaxAllowTradeAmount()) {
                        showToast("不能大于最大值");
                    } else if (selectIndex == 0) {
                        showTipsPop();
                    } else if(selectSpinner==1&&StringUtils.isEmpty(baseOTCUserBean.getResult().getAliCode())){
                        showToast("没有支付宝支付码，请前去设置");
                    }else if(selectSpinner==2&&StringUtils.isEmpty(baseOTCUserBean.getResult().getWxCode())){
                        showToast("没有微信支付码，请前去设置");
                    }else if(selectSpinner==3&&(StringUtils.isEmpty(baseOTCUserBean.getResult().getAliCode())||StringUtils.isEmpty(baseOTCUserBean.getResult().getWxCode()))){
                        showToast("没有支付宝支付码或微信支付码，请前去设置");
                    } else {
                        showTipsPop();
                    }
                } else {
                    showToast("输入值不能为空");
                }
                break;
        }
    }

    /**
     * 提示框
     */
    void showTipsPop() {
        // The activity window is dimmed to half opacity while the popup is up;
        // poponDismissListener restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        View view = View.inflate(this, R.layout.ot6300_minepublish_pop, null);
        final PopupWindow popupWindow = new PopupWindow(view);
        // The popup is four fifths of the screen width and is shown centred.
        popupWindow.setWidth(getScreenWith() * 4 / 5);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setAnimationStyle(R.style.SignCenter);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        //设置背景颜色
        popupWindow.setOnDismissListener(new poponDismissListener());
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_num_pop = view.findViewById(R.id.tv_num_pop);
        TextView tv_price_pop = view.findViewById(R.id.tv_price_pop);
        TextView tv_money_pop = view.findViewById(R.id.tv_money_pop);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // The title text is chosen by selectIndex.
        if (selectIndex == 0) {
            tv_title.setText("我要发布");
        } else {
            tv_title.setText("我要购买");
        }
        // The popup shows the current input text and the computed total as they stand.
        tv_num_pop.setText(et_input_drill.getText());
        tv_price_pop.setText(et_money.getText());
        tv_money_pop.setText(tv_all_money.getText());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A buy is posted here. A sell is handed to OT6310PassWordActivity with the bundle
                // keys amount, price, payType and type, and this screen finishes.
                if (selectIndex == 0) {
                    requestPublishBuy(OT6300MinePublishActivity.this, Double.parseDouble(et_input_drill.getText().toString()), Double.parseDouble(et_money.getText().toString()));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("amount", Double.parseDouble(et_input_drill.getText().toString()));
                    bundle.putDouble("price", Double.parseDouble(et_money.getText().toString()));
                    bundle.putInt("payType", selectSpinner);
                    bundle.putString("type", "OT6300MinePublishActivity");
                    startActivity(OT6310PassWordActivity.class, bundle);
                    finish();
                }
                // Dismissing also fires poponDismissListener, which undims the window.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Restores the window opacity lowered by showTipsPop; it is attached to each popup, so it runs
     * however that popup closes.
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
     * 发布
     */
    public void requestPublishBuy(BaseActivity activity, double amount, double price) {
        // Posts the buy order with baseToken, baseUid, amount and price. The loading dialog opened
        // here is hidden in both callbacks.
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-platform.example/").create(OTCApi.class);
        Call<JsonObject> callShops = otcApi.getPublishBuy(baseToken, baseUid, amount, price);
        callShops.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // code is read from the raw JSON through its string form. 0 means success,
                    // which shows a toast and closes the screen; any other code shows the server's
                    // msg.
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        activity.showToast("发布成功");
                        finish();
                    } else {
                        activity.showToast(response.body().get("msg").getAsString());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The toast shows the exception message when a network is present, and a
                // no-network message otherwise.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

}
