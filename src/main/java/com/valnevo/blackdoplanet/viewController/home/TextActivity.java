/*
 * Shows one of four agreement texts from Agreemnet, chosen by the string key passed through the
 * intent, with a back image that finishes the activity.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.constant.Agreemnet;

/**
 * 协议文本
 */

public class TextActivity extends BaseActivity {

    private ImageView img_back;
    private TextView tv_text;

    @Override
    public int getLayout() {
        return R.layout.text_activity;
    }

    @Override
    public void initView() {
        img_back=(ImageView)findViewById(R.id.img_back);
        tv_text=(TextView)findViewById(R.id.tv_text);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The keys login, sign, teacher and rule each map to their Agreemnet constant; any other
        // key leaves tv_text as the layout defines it. getIntentData() must not return null,
        // because equals is called on it.
        if (getIntentData().equals("login")){
            tv_text.setText(Agreemnet.AGREEMENT);
        }else if (getIntentData().equals("sign")){
            tv_text.setText(Agreemnet.SIGN);
        }else if (getIntentData().equals("teacher")){
            tv_text.setText(Agreemnet.TEACHER);
        }else if (getIntentData().equals("rule")){
            tv_text.setText(Agreemnet.RULE);
        }
    }

    @Override
    public void initDate() {

    }

}
