/*
 * Shows the "about" layout; both init hooks are empty, so the screen is only the inflated layout.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;

/**
 * 我的—关于
 */
public class MN4320AboutActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.mn4320_about_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDate() {

    }
}
