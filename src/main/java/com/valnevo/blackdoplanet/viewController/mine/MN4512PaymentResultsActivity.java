/*
 * Shows the result of a deposit from two intent strings. The first picks the outcome ("0" is
 * success, anything else failure). The second is the deposited amount on success, or the message
 * to show on failure. Success offers home and my-storage buttons; failure offers a single confirm
 * button.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;

public class MN4512PaymentResultsActivity extends BaseActivity {


    private ImageView img_icon;
    private TextView tv_result;
    private TextView tv_tips;
    private TextView tv_home;
    private TextView tv_stroage;
    private TextView tv_sure;

    @Override
    public int getLayout() {
        return R.layout.mn4512_payment_result_activity;
    }

    @Override
    public void initView() {
        setTitle("支付结果");
        setBackVisibily();
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_stroage = (TextView) findViewById(R.id.tv_stroage);
        tv_sure = (TextView) findViewById(R.id.tv_sure);

        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_stroage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the storage list and then closes this screen, so pressing back there skips
                // the result page.
                startActivity(MN4600MyStorageActivity.class);
                finish();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initDate() {


        // Only the exact string "0" counts as success. "1", as sent by MN4511PassWordActivity, or
        // any other value takes the failure branch.
        if (getIntentData1().equals("0")) {
            img_icon.setImageResource(R.drawable.icon_savesuccess);
            tv_result.setText("支付成功");
            tv_tips.setText("您已成功存入" + getIntentData2() + "黑钻，可在我的存储中查看");

            tv_home.setVisibility(View.VISIBLE);
            tv_stroage.setVisibility(View.VISIBLE);
            tv_sure.setVisibility(View.GONE);
        } else {
            img_icon.setImageResource(R.drawable.icon_savefail);
            tv_result.setText("支付失败");
            // On failure the second string is the server's message and is shown as it is.
            tv_tips.setText(getIntentData2());
            tv_sure.setVisibility(View.VISIBLE);
            tv_home.setVisibility(View.GONE);
            tv_stroage.setVisibility(View.GONE);
        }
    }
}
