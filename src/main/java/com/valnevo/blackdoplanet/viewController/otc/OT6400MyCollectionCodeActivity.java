/*
 * Offers the two collection-code entries. Tapping the WeChat or Alipay row opens
 * OT6410CollectionCodeInfoActivity with Constant.CODE_WEIXIN_ACTIVITY or
 * Constant.CODE_ALIPAY_ACTIVITY as intent data, which that screen compares to pick its title,
 * steps, existing image and save endpoint.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.view.View;
import android.widget.RelativeLayout;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.constant.Constant;

/**
 * 收款信息
 */
public class OT6400MyCollectionCodeActivity extends BaseActivity {

    //微信
    private RelativeLayout rl_wechat;

    //支付宝
    private RelativeLayout rl_alipay;

    @Override
    public int getLayout() {
        return R.layout.ot6400_mycollectioncode_activity;
    }

    @Override
    public void initView() {
        rl_wechat=(RelativeLayout)findViewById(R.id.rl_wechat);
        rl_alipay=(RelativeLayout)findViewById(R.id.rl_alipay);
        rl_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constant passed here is the only signal telling the next screen which
                // payment code it edits.
                startActivity(OT6410CollectionCodeInfoActivity.class, Constant.CODE_WEIXIN_ACTIVITY);
            }
        });
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(OT6410CollectionCodeInfoActivity.class, Constant.CODE_ALIPAY_ACTIVITY);
            }
        });
    }

    @Override
    public void initDate() {

    }
}
