package com.valnevo.blackdoplanet.common.view.workwall;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;

/**
 * 任务墙 (task wall), opened from the home grid without login. No offer-wall provider is wired in,
 * so the page only says that there are no tasks yet.
 */
public class AdListActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.adlist_activity;
    }

    @Override
    public void initView() {
        setTitle("任务墙");
        setBackVisibily();
    }

    @Override
    public void initDate() {
    }
}
