package com.valnevo.blackdoplanet.viewController.task;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;

/**
 * 任务: hosts TK3000TaskFragment, which is a fragment, on a screen of its own.
 */
public class TK3000TaskActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.tk3000_task_activity;
    }

    @Override
    public void initView() {
        setTitle("任务");
        setBackVisibily();
    }

    @Override
    public void initDate() {
        // A recreated screen gets its fragment back from the saved state, so it is added only once.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new TK3000TaskFragment()).commit();
        }
    }
}
