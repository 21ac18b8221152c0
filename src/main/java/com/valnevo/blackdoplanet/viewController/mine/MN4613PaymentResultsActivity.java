/*
 * Shows the outcome of a withdrawal from two intent values. A first value of "0" means success,
 * and the second value is then the withdrawn amount; any other first value means failure, and the
 * second value is shown as the message. Success shows home and details buttons, while failure
 * shows a single confirm button.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;

public class MN4613PaymentResultsActivity extends BaseActivity {
    private TextView tv_home, tv_stroage, tv_sure;
    private ImageView img_icon;
    private TextView tv_result, tv_tips;


    @Override
    public int getLayout() {
        return R.layout.mn4512_payment_result_activity;
    }

    @Override
    public void initView() {
        setTitle("取出结果");
        setBackVisibily();
        img_icon = findViewById(R.id.img_icon);
        tv_result = findViewById(R.id.tv_result);
        tv_tips = findViewById(R.id.tv_tips);
        tv_home = findViewById(R.id.tv_home);
        tv_stroage = findViewById(R.id.tv_stroage);
        tv_sure = findViewById(R.id.tv_sure);


        // The details button label is set in code rather than by the layout.
        tv_stroage.setText("黑钻明细");

        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_stroage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MN4200MyDrillActivity and then finishes this screen.
                startActivity(MN4200MyDrillActivity.class);
                finish();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initDate() {
        // Only the exact string "0" counts as success; every other value takes the failure branch.
        if (getIntentData1().equals("0")) {
            img_icon.setImageResource(R.drawable.icon_savesuccess);
            tv_result.setText("取出成功");
            // The second intent value is placed into the success message as the amount.
            tv_tips.setText("您已成功取出" + getIntentData2() + "黑钻，可在我的存储中查看");
            tv_home.setVisibility(View.VISIBLE);
            tv_stroage.setVisibility(View.VISIBLE);
            tv_sure.setVisibility(View.GONE);
        } else {
            img_icon.setImageResource(R.drawable.icon_savefail);
            tv_result.setText("取出失败");
            // On failure the second value, the server message, is shown directly as the tip text.
            tv_tips.setText(getIntentData2());
            tv_sure.setVisibility(View.VISIBLE);
            tv_home.setVisibility(View.GONE);
            tv_stroage.setVisibility(View.GONE);
        }
    }
}
