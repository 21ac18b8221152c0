/*
 * Shows one storage record from the extras sent by the list fragment. The boolean "flag" extra
 * picks between an in-progress layout (expected profit, and a withdraw button enabled only once
 * the settlement day is reached) and a withdrawn layout (actual profit, button disabled). Tapping
 * the button dims the window and opens a confirm popup. Confirming forwards the same bundle to the
 * password screen and closes this one.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MN4611MyStorageDetailActivity extends BaseActivity {
    private TextView tv_name;
    private TextView tv_rate;
    private TextView tv_drill;
    private TextView tv_set_time;
    private TextView tv_put_time;
    private TextView tv_shouyi;
    /**
     * The extras are kept in a field so that showTips can forward them unchanged to the password
     * screen.
     */
    private Bundle bundle;
    private TextView tv_put;
    private TextView tv_endtime;
    private TextView tv_daoqi;

    @Override
    public int getLayout() {
        return R.layout.mn4511_mystroage_detail_activity;
    }

    @Override
    public void initView() {
        setTitle("我的储蓄明细");
        setBackVisibily();
        tv_name = findViewById(R.id.tv_name);
        tv_rate = findViewById(R.id.tv_rate);
        tv_drill = findViewById(R.id.tv_drill);
        tv_set_time = findViewById(R.id.tv_set_time);
        tv_put_time = findViewById(R.id.tv_put_time);
        tv_shouyi = findViewById(R.id.tv_shouyi);
        tv_put = findViewById(R.id.tv_put);
        tv_endtime = findViewById(R.id.tv_endtime);
        tv_daoqi = findViewById(R.id.tv_daoqi);

    }

    @Override
    public void initDate() {
        bundle = getIntent().getExtras();
        tv_name.setText(bundle.getString("piggyBankProductName"));
        // ".0" is appended to the rate string exactly as received.
        tv_rate.setText(bundle.getString("expectedAnnualizedRate") + ".0");
        tv_drill.setText(bundle.getString("blackDrill"));
        tv_set_time.setText(bundle.getString("valueDate"));
        tv_put_time.setText(bundle.getString("settlementDate"));
        if (bundle.getBoolean("flag")) {
            tv_shouyi.setText(bundle.getString("expectedProfit"));
            tv_put.setText("取出");
            tv_endtime.setText("到期时间");
            tv_daoqi.setText("到期预计可取");
            // Both dates are compared at day precision. Today is formatted and then parsed again
            // to drop the time of day. If settlement is today the difference is 0 and the button
            // is enabled; if it is tomorrow the difference is negative and the button is disabled.
            SimpleDateFormat currentTime = new SimpleDateFormat("yyyy-MM-dd");
            String endday = bundle.getString("settlementDate");
            Date todayDate = new Date(System.currentTimeMillis());
            try {
                Date endTime = currentTime.parse(endday);
                long dateMis = currentTime.parse(currentTime.format(todayDate)).getTime() - endTime.getTime();
                if (dateMis>=0) {
                    tv_put.setBackgroundResource(R.drawable.sure_of_deposit);
                    tv_put.setEnabled(true);
                } else {
                    tv_put.setBackgroundResource(R.drawable.sure_of_deposit_nor);
                    tv_put.setEnabled(false);
                }

            } catch (ParseException e) {
                // If parsing fails, the button keeps its layout defaults and the click listener
                // below is still attached.
                e.printStackTrace();
            }
        } else {
            tv_shouyi.setText(bundle.getString("actualProfit"));
            tv_put.setText("已取出");
            tv_put.setBackgroundResource(R.drawable.sure_of_deposit_nor);
            tv_put.setEnabled(false);
            tv_endtime.setText("取出时间");
            tv_daoqi.setText("实际收益");
        }
        // The listener is attached in both branches. A view disabled with setEnabled(false) does
        // not deliver clicks, so only an enabled button opens the popup.
        tv_put.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTips();
            }
        });

    }

    void showTips() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to half alpha while the popup is open; poponDismissListener
        // restores it.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        View view = View.inflate(this, R.layout.mn4611_mystorage_pop, null);
        PopupWindow popupWindow = new PopupWindow(view);
        // The popup is two thirds of the screen width, and its height wraps its content.
        popupWindow.setWidth(getScreenWith() * 2 / 3);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setAnimationStyle(R.style.SignCenter);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new MN4611MyStorageDetailActivity.poponDismissListener());

        TextView tv_get = view.findViewById(R.id.tv_get);
        TextView tv_unget = view.findViewById(R.id.tv_unget);

        tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle carries id and blackDrill to the password screen. The popup is
                // dismissed and this activity finished, so back navigation skips the detail
                // screen.
                startActivity(MN4612PassWordActivity.class, bundle);
                popupWindow.dismiss();
                finish();

            }
        });
        tv_unget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Restores full window alpha on every dismissal, whether from confirm, cancel or any other
     * route.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }
}
