/*
 * Starts a third-party sign-in for the platform named by the intent data and closes itself once a
 * login or already-bound message arrives on EventBus. initDate calls umengDeleteOauth and then
 * shareLoginUmeng for the chosen SHARE_MEDIA value. onActivityResult hands the platform's reply to
 * UMShareAPI so that flow can finish.
 */
package com.valnevo.blackdoplanet.viewController.task;

import android.content.Intent;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.main.UMLoginUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tk3220LoginTempActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.tk3220_logintemp_activity;
    }

    @Override
    public void initView() {
        // Lets onMoonEvent close this screen when the login flow posts its result; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initDate() {
        // "1", "2" and "3" select SHARE_MEDIA.QQ, WEIXIN and SINA; any other value starts no login
        // and leaves the screen open.
        String type=getIntentData();
        if (type.equals("1")) {//qq
            UMLoginUtils.umengDeleteOauth(this, SHARE_MEDIA.QQ);
            UMLoginUtils.shareLoginUmeng(this, SHARE_MEDIA.QQ, "1", false);
        } else if(type.equals("2")){//微信
            UMLoginUtils.umengDeleteOauth(this, SHARE_MEDIA.WEIXIN);
            UMLoginUtils.shareLoginUmeng(this, SHARE_MEDIA.WEIXIN, "2", false);
        } else if(type.equals("3")){//新浪微博
            UMLoginUtils.umengDeleteOauth(this, SHARE_MEDIA.SINA);
            UMLoginUtils.shareLoginUmeng(this, SHARE_MEDIA.SINA, "3", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The platform's sign-in reply arrives here and must reach UMShareAPI for the login to
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    //接收登录或绑定结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {
        // Both "3" and "6" close the screen, "6" after a toast; any other message is ignored.
        if (messageEvent.getMessage().equals("3")) {//登录成功
           finish();
        }else if(messageEvent.getMessage().equals("6")) { //账号已被绑定
            showToast("此账号已绑定");
            finish();
        }
    }
}
