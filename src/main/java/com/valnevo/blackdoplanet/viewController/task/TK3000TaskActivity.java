package com.valnevo.blackdoplanet.viewController.task;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务: hosts TK3000TaskFragment, which is a fragment, on a screen of its own. The event "0" (a
 * task done on the Mine tab) switches the main screen to that tab and closes this one.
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
        EventBus.getDefault().register(this);
    }

    @Override
    public void initDate() {
        // A recreated screen gets its fragment back from the saved state, so it is added only once.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new TK3000TaskFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {
        if ("0".equals(messageEvent.getMessage())) {
            finish();
        }
    }
}
