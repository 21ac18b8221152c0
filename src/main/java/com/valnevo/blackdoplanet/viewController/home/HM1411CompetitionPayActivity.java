/*
 * Shows a purchase summary built entirely from the launching intent's extras: time, match text,
 * chosen side, amount and expected return. It makes no network calls. Both img_back and tv_back
 * finish the activity. The float extra "type" decides whether tv_buy shows both team names or a
 * shortened first name.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;

public class HM1411CompetitionPayActivity extends BaseActivity {

    private ImageView img_back;
    private TextView tv_time;
    private TextView tv_team;
    private TextView tv_buy;
    private TextView tv_money;
    private TextView tv_return;
    private TextView tv_back;

    private String createTime, teamOneName, teamTwoName, buyWinName;
    private Float money;
    private Double expectedReturn;
    private int type;
    @Override
    public int getLayout() {
        return R.layout.hm1411_competitionpay_activity;
    }

    @Override
    public void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_team = (TextView) findViewById(R.id.tv_team);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_return = (TextView) findViewById(R.id.tv_return);
        tv_back = (TextView) findViewById(R.id.tv_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initDate() {
        // Extras must be present. A launch without them leaves bundle null, and the first
        // getString throws.
        Bundle bundle = getIntent().getExtras();
        createTime = bundle.getString("createTime");
        teamOneName = bundle.getString("teamOneName");
        teamTwoName = bundle.getString("teamTwoName");
        buyWinName = bundle.getString("buyWinName");
        // Bundle.getFloat and getDouble return 0 when a key is missing, so a missing amount shows
        // as "0.0".
        money = bundle.getFloat("money");
        expectedReturn = bundle.getDouble("expectedReturn");
        // type travels as a float and is truncated, so 1.0f becomes 1. A missing key gives 0 and
        // takes the else branch.
        type = (int) bundle.getFloat("type");
        tv_time.setText(createTime);
        tv_money.setText(String.valueOf(money));
        tv_return.setText(String.valueOf(expectedReturn));
        tv_team.setText(buyWinName);
        // Type 1 shows "A" + "VS" + "B". Any other type shows only teamOneName, cut to 8
        // characters plus "...", so a 10-character name keeps its first 8 characters.
        if(type == 1){
            tv_buy.setText(teamOneName + "VS" + teamTwoName);
        } else {
            if(teamOneName.length()>8) {
                tv_buy.setText(teamOneName.substring(0, 8) + "...");
            } else {
                tv_buy.setText(teamOneName);
            }
        }
    }
}
