/*
 * Static helpers that send sign-in requests on behalf of a calling activity: log in with phone and
 * code, bind a phone to a third-party account, and send a code. Each helper enqueues one Retrofit
 * call and uses BaseActivity for toasts and navigation; login and bind also use its loading
 * dialog. On success, login and bind save the user record, the uuid as user_id and the response
 * header "token" as user_token, then route by the user's source value. Bind also reports its
 * outcome to other screens through EventBus messages.
 */
package com.valnevo.blackdoplanet.viewController.main;

import android.app.Activity;

import com.valnevo.blackdoplanet.api.BindPhoneApi;
import com.valnevo.blackdoplanet.api.LoginApi;
import com.valnevo.blackdoplanet.api.SendCodeApi;
import com.valnevo.blackdoplanet.bean.ThirdPartyBean;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.otc.OTCCollectUserInfoUtils;
import com.google.gson.JsonObject;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginService {

    /**
     * 登录
     *
     * @param activity
     * @param token     原token
     * @param Tid
     * @param phone     手机号
     * @param code      验证码
     * @param appSource
     * @param area      区域
     * @param memoryid
     * @param invitcode 邀请码
     * @param sid
     * @param uid
     */
    public static void requestLogin(final Activity activity, String token, String Tid, String phone,
                                    String code, String appSource, String area, String memoryid,
                                    String invitcode, String sid, String uid) {
        ((BaseActivity) activity).showLoadingDialog();
        LoginApi exploreAreasApi = ApiServiceManager.createRetrofit("https://api.app-backend.example/").create(LoginApi.class);
        // Every argument is passed to the server as given; LoginActivity passes empty strings for
        // token, memoryid, invitcode and uid.
        Call<UserBean> callShops = exploreAreasApi.setLogin(token, Tid, phone, code, appSource, area, memoryid, invitcode, sid, uid);
        callShops.enqueue(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                // The loading dialog is hidden after every branch below, even after finish() has
                // been called.
                if (response.isSuccessful()) {
                    // Body code 0 is success, and the token comes from the response headers, not
                    // the body. Codes 112, 113 and 114 open BindActivity with Tid, and any other
                    // code shows the server's message.
                    if (response.body().getCode() == 0) {
                        CommonUtils.saveUserInfo(activity, response.body());
                        PreferencesUtils.putString(activity, "user_id", response.body().getResult().getUuid());
                        PreferencesUtils.putString(activity, "user_token", response.headers().get("token"));
                        // Source 1 opens InvitationActivity and also passes the token, uuid, type
                        // "2" and phone to OTCCollectUserInfoUtils.requestList.
                        if (response.body().getResult().getSource() == 1) {
                            ((BaseActivity) activity).startActivity(InvitationActivity.class);
                            ((BaseActivity) activity).finish();
                            OTCCollectUserInfoUtils.requestList((BaseActivity) activity, response.headers().get("token"), response.body().getResult().getUuid(), "2", response.body().getResult().getPhone());

                        } else {
                            // Any other source finishes this screen, and it opens HomePageActivity
                            // only when the "inside" preference is true.
                            if (PreferencesUtils.getBoolean(activity,"inside")){
                                ((BaseActivity) activity).startActivity(HomePageActivity.class);
                            }
                            activity.finish();

                        }
                    } else if (response.body().getCode() == 112 ||
                            response.body().getCode() == 113 ||
                            response.body().getCode() == 114) {
                        ((BaseActivity) activity).startActivity(BindActivity.class, Tid);
                    } else {
                        ((BaseActivity) activity).showToast(response.body().getMsg());
                    }
                } else {
                    // On a 401 the error body text is compared with two fixed values to choose an
                    // expiry or "logged in elsewhere" toast. Every 401, including one matching
                    // neither value, opens a new LoginActivity and finishes this one.
                    if (response.code() == 401) {
                        if (response.errorBody().source().toString().equals("[text=1002]")) {
                            ((BaseActivity) activity).showToast("登录过期，请重新登录");
                        } else if (response.errorBody().source().toString().equals("[text=1003]")) {
                            ((BaseActivity) activity).showToast("您在其他设备已登录");
                        }
                        ((BaseActivity) activity).startActivity(LoginActivity.class);
                        ((BaseActivity) activity).finish();
                    } else {
                        ((BaseActivity) activity).showToast(response.message());
                    }
                }
                ((BaseActivity) activity).hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                if (((BaseActivity) activity).isNetworkConnected()) {
                    ((BaseActivity) activity).showToast("请求失败，请重新登录");
                } else {
                    ((BaseActivity) activity).showToast("无网络，请重新登录");
                }
                ((BaseActivity) activity).hideLoadingDialog();
                // Even after a failed request, a user_id already stored by an earlier login still
                // lets the user into HomePageActivity.
                if (StringUtils.isNotEmpty(PreferencesUtils.getString(activity, "user_id"))) {
                    ((BaseActivity) activity).startActivity(HomePageActivity.class);
                }
            }
        });
    }

    /**
     * 绑定手机号
     *
     * @param activity
     * @param bean
     */
    public static void requestBindPhone(final BaseActivity activity, ThirdPartyBean bean, final boolean flag) {
        // With flag false a successful bind only finishes the activity and stores nothing. With
        // flag true the session is saved, and the user goes to InvitationActivity for source 1 or
        // to HomePageActivity otherwise.
        activity.showLoadingDialog();
        BindPhoneApi exploreAreasApi = ApiServiceManager.createRetrofit("https://api.app-backend.example/").create(BindPhoneApi.class);
        Call<UserBean> callShops = exploreAreasApi.setBindPhone(bean);
        callShops.enqueue(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 0) {
                        if (flag) {
                            CommonUtils.saveUserInfo(activity, response.body());
                            PreferencesUtils.putString(activity, "user_id", response.body().getResult().getUuid());
                            PreferencesUtils.putString(activity, "user_token", response.headers().get("token"));

                            if (response.body().getResult().getSource() == 1) {
                                ((BaseActivity) activity).startActivity(InvitationActivity.class);
                                ((BaseActivity) activity).finish();
                            } else {
                                ((BaseActivity) activity).startActivity(HomePageActivity.class);
                                activity.finish();
                            }
                        } else {
                            activity.finish();
                        }

                        // Listeners get "3" after every outcome except body code 157, which posts
                        // "6" instead; success also posts "5".
                        EventBus.getDefault().post(new MessaageEvenBus("3"));
                        EventBus.getDefault().post(new MessaageEvenBus("5"));
                    } else {
                        if (response.body().getCode() == 157) {
                            EventBus.getDefault().post(new MessaageEvenBus("6"));
                        } else {
                            activity.showToast(response.body().getMsg());
                            EventBus.getDefault().post(new MessaageEvenBus("3"));
                        }
                    }
                } else {
                    activity.showToast(response.message());
                    EventBus.getDefault().post(new MessaageEvenBus("3"));
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                activity.showToast(t.getMessage());
                activity.hideLoadingDialog();
                EventBus.getDefault().post(new MessaageEvenBus("3"));
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param activity
     * @param phone    手机号
     */
    public static void requestSendCode(final BaseActivity activity, String phone) {
        // No loading dialog is shown here; LoginActivity has already disabled its button and
        // started the countdown before calling.
        SendCodeApi exploreAreasApi = ApiServiceManager.createRetrofit("https://api.app-backend.example/").create(SendCodeApi.class);
        Call<JsonObject> callShops = exploreAreasApi.setSendCode(phone);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The "code" member's JSON text is parsed with Integer.valueOf. 0 confirms
                    // sending, 103 shows an "already sent, don't resend" toast, and any other
                    // value shows the server's msg. The caller's countdown keeps running whatever
                    // the result.
                    if (Integer.valueOf(response.body().get("code").toString()) == 0) {
                        activity.showToast("验证码发送成功，请注意查收");
                    } else if (Integer.valueOf(response.body().get("code").toString()) == 103) {
                        activity.showToast("验证码已发送，请误重复发送");
                    } else {
                        activity.showToast(response.body().get("msg").getAsString());
                    }
                } else {
                    activity.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                activity.showToast(t.getMessage());
            }
        });
    }

}
