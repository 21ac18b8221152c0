/*
 * Handles logout and the shared response check. clean empties the stored user JSON and the user_id
 * and user_token preferences, after which the AppUtils login checks return false. Both token
 * overloads turn a response's success flag, code and body into a boolean and show a message on
 * failure. On code 401 they match the body's source text against four fixed markers and log the
 * user out.
 */
package com.valnevo.blackdoplanet.common.untils;

import android.content.Context;

import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.viewController.main.LoginActivity;

import okhttp3.ResponseBody;

public class CleanUserInfo {

    public static void clean(Context context) {
        // Saving a null UserBean writes an empty string, which CommonUtils.getUserInfo reads back
        // as null.
        CommonUtils.saveUserInfo(context,null);
        PreferencesUtils.putString(context,"user_id",null);
        PreferencesUtils.putString(context,"user_token",null);
    }

    public static boolean token(BaseActivity context, boolean success, String msg, int code,
                                ResponseBody responseBody){
        // Only a successful response returns true; every failure path returns false, including the
        // logout ones.
        boolean status = false;
        if (success) {
            status = true;
        }else if (code == 401){
            // Compares the string form of the body's source, so only a source that prints exactly
            // as one of these markers triggers logout. A 401 with any other body shows nothing and
            // returns false.
            if (responseBody.source().toString().equals("[text=1001]")){
                context.showToast("用户异常，请重新登录");
                PreferencesUtils.putBoolean(context, "inside",false);
                CleanUserInfo.clean(context);
            }else if (responseBody.source().toString().equals("[text=1002]")){
                context.showToast("登录过期，请重新登录");
                // Markers 1002 and 1003 open the login screen; 1001 and 1004 only clear the
                // session and leave the current screen open.
                context.startActivity(LoginActivity.class);
                PreferencesUtils.putBoolean(context, "inside",false);
                CleanUserInfo.clean(context);
            }else if (responseBody.source().toString().equals("[text=1003]")){
                context.showToast("您在其他设备已登录");
                context.startActivity(LoginActivity.class);
                PreferencesUtils.putBoolean(context, "inside",false);
                CleanUserInfo.clean(context);
            }else if (responseBody.source().toString().equals("[text=1004]")){
                context.showToast("用户异常，请重新登录");
                PreferencesUtils.putBoolean(context, "inside",false);
                CleanUserInfo.clean(context);
            }
        }else {
            // Any failure with a code other than 401 shows the server-supplied message.
            context.showToast(msg);
        }
        return status;
    }

    public static boolean token(BaseFragment context, boolean success, String msg, int code,
                                ResponseBody responseBody){
        // Mirrors the BaseActivity overload, using the fragment's context for preferences.
        boolean status = false;
        if (success) {
            status = true;
        }else if (code == 401){
            if (responseBody.source().toString().equals("[text=1001]")){
                context.showToast("用户异常，请重新登录");
                PreferencesUtils.putBoolean(context.getContext(), "inside",false);
                CleanUserInfo.clean(context.getContext());
            }else if (responseBody.source().toString().equals("[text=1002]")){
                context.showToast("登录过期，请重新登录");
                context.startActivity(LoginActivity.class);
                PreferencesUtils.putBoolean(context.getContext(), "inside",false);
                CleanUserInfo.clean(context.getContext());
            }else if (responseBody.source().toString().equals("[text=1003]")){
                context.showToast("您在其他设备已登录");
                context.startActivity(LoginActivity.class);
                PreferencesUtils.putBoolean(context.getContext(), "inside",false);
                CleanUserInfo.clean(context.getContext());
            }else if (responseBody.source().toString().equals("[text=1004]")){
                context.showToast("用户异常，请重新登录");
                PreferencesUtils.putBoolean(context.getContext(), "inside",false);
                CleanUserInfo.clean(context.getContext());
            }
        }else {
            context.showToast(msg);
        }
        return status;
    }

}
