package com.valnevo.blackdoplanet.viewController.main;

import android.app.Activity;
import android.widget.Toast;

import com.valnevo.blackdoplanet.bean.ThirdPartyBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.DeviceId;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Third-party login and binding through UMeng. type is "1" QQ, "2" WeChat, "3" Weibo. The callers
 * pass a BaseActivity and forward onActivityResult to UMShareAPI.
 */
public class UMLoginUtils {

    /**
     * The last platform account (tid, type, nickname, icon). When a login answers 112-114 the
     * login screen in bind mode adds code, phone and area to it and sends it to bind-phone.
     */
    public static ThirdPartyBean bean = new ThirdPartyBean();

    //删除授权，下次登录重新授权
    public static void umengDeleteOauth(Activity activity, SHARE_MEDIA platform) {
        UMShareAPI.get(activity).deleteOauth(activity, platform, null);
    }

    /**
     * flag true logs in with the platform id (user/login, tid = the platform's uid). flag false
     * binds the platform to the logged-in user (bind-phone with uid and no code), whose outcome
     * comes back as events "3", "5" or "6". A failed or cancelled authorisation also posts "3"
     * there, so a screen waiting for the outcome closes.
     */
    public static void shareLoginUmeng(final Activity activity, SHARE_MEDIA platform, final String type, final boolean flag) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                String tid = data == null ? null : data.get("uid");
                if (StringUtils.isEmpty(tid)) {
                    failed("授权失败");
                    return;
                }
                bean = new ThirdPartyBean();
                bean.setTid(tid);
                bean.setType(type);
                bean.setNickname(data.get("name"));
                bean.setIcon(data.get("iconurl"));
                if (flag) {
                    LoginService.requestLogin(activity, "", tid, "", "", type, "", "", "", DeviceId.id(activity), "");
                } else {
                    String uid = PreferencesUtils.getString(activity, "user_id");
                    if (StringUtils.isEmpty(uid)) {
                        failed("未登录");
                        return;
                    }
                    bean.setUid(uid);
                    LoginService.requestBindPhone((BaseActivity) activity, bean, false);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                failed("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                failed("取消授权");
            }

            private void failed(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                if (!flag) {
                    EventBus.getDefault().post(new MessaageEvenBus("3"));
                }
            }
        });
    }
}
