// Stand-in for the UMeng share and login SDK (com.umeng.socialize), which no registry here serves.
// Third-party login answers as if the platform's app were there and the user agreed: no app or
// network is asked. Members:
//   static UMShareAPI get(Context)
//   boolean isInstall(Activity, SHARE_MEDIA)          always true
//   void doOauthVerify(Activity, SHARE_MEDIA, UMAuthListener)    onComplete(p, ACTION_AUTHORIZE, user)
//   void getPlatformInfo(Activity, SHARE_MEDIA, UMAuthListener)  onComplete(p, ACTION_GET_PROFILE, user)
//   void deleteOauth(Activity, SHARE_MEDIA, UMAuthListener)      onComplete(p, ACTION_DELETE, {})
//   void onActivityResult(int, int, Intent), void release()      nothing to do
// The listener gets onStart at once and onComplete posted to the main looper. The user map holds
// "uid" and "openid" (the same: the platform's name in lower case, "_", and an id of this device
// made from Settings.Secure.ANDROID_ID, or from the build fingerprint when that is unset), "name"
// (e.g. "微信用户" and the id's last four characters) and "iconurl" (empty: no outside address).
// The same platform on the same device always gives the same uid.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, user(platform), listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, user(platform), listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private static void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }

    private Map<String, String> user(SHARE_MEDIA platform) {
        String device = deviceId();
        String uid = platform.name().toLowerCase(Locale.US) + "_" + device;
        Map<String, String> user = new HashMap<>();
        user.put("uid", uid);
        user.put("openid", uid);
        user.put("name", userWord(platform) + device.substring(device.length() - 4));
        user.put("iconurl", "");
        return user;
    }

    private String deviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.length() < 4) {
            id = UUID.nameUUIDFromBytes((Build.FINGERPRINT + "/" + Build.MODEL).getBytes())
                    .toString().replace("-", "").substring(0, 16);
        }
        return id;
    }

    private static String userWord(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信用户";
            case SINA:
                return "微博用户";
            default:
                return "QQ用户";
        }
    }
}
