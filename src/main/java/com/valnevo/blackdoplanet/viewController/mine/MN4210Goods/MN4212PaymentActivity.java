/*
 * Shows the outcome of a payment: initDate picks a success or failure icon and texts from the
 * intent data, and both the back and cancel buttons just close the screen.
 */
package com.valnevo.blackdoplanet.viewController.mine.MN4210Goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;

public class MN4212PaymentActivity extends BaseActivity {
    private TextView bt_cancel;
    private ImageView img_back;
    private ImageView img_ident;
    private TextView tv_ident;
    private TextView tv_text1;
    private TextView tv_text2;

    @Override
    public int getLayout() {
        return R.layout.mn4211_payment_activity;
    }

    @Override
    public void initView() {
        bt_cancel = (TextView) findViewById(R.id.bt_cancel);
        img_back = (ImageView)findViewById(R.id.img_back);
        img_ident = (ImageView) findViewById(R.id.img_ident);
        tv_ident =(TextView) findViewById(R.id.tv_ident);
        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        tv_text2 =(TextView) findViewById(R.id.tv_text2);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void initDate() {
        // "0" selects the success texts; any other value shows the failure state with
        // getIntentData2 as its message, and tv_text2 keeps its layout text.
        if(getIntentData1().equals("0")){
            img_ident.setImageResource(R.drawable.icon_savesuccess);
            tv_ident.setText("支付成功");
            tv_text1.setText("你的订单**支付成功");
            tv_text2.setText("我们将七个工作日内发货，可在我的订单内查看");
        }else{
            img_ident.setImageResource(R.drawable.icon_savefail);
            tv_ident.setText("支付失败");
            tv_text1.setText(getIntentData2());
        }

    }

}
