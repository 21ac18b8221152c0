/*
 * Sends a getUserInfo request to the OTC API. It carries the user's token, uid and phone, device
 * details (MyApplication.umengToken, DeviceId, IMEI and Build.BRAND), the constant source fields,
 * a version string and a type given by the caller. One overload takes these values as arguments
 * with a BaseActivity; the other reads them from the login state held on a BaseFragment. Each call
 * is enqueued and returns at once, and no result is passed back to the caller.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.os.Build;

import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.activity.MyApplication;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.DeviceId;
import com.valnevo.blackdoplanet.constant.Constant;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTCCollectUserInfoUtils {

    public static void requestList(BaseActivity activity, String token, String uid, String type, String phone) {
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-service.example/").create(OTCApi.class);
        // The third argument is fixed at 1 in both overloads.
        Call<JsonObject> callShops = otcApi.getUserInfo(token, uid, 1, phone, MyApplication.umengToken, DeviceId.id(activity), BaseActivity.getIMEI(activity), Constant.COME_FORM,
                Build.BRAND, Constant.BUSINESS_FORM, "4.3.0", type);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Takes the token, uid and phone from the fragment's base fields, so baseUserBean and its
     * result must be non-null before this is called.
     */
    public static void requestList(BaseFragment fragment, String type) {
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-service.example/").create(OTCApi.class);
        Call<JsonObject> callShops = otcApi.getUserInfo(fragment.baseToken, fragment.baseUid, 1, fragment.baseUserBean.getResult().getPhone(), MyApplication.umengToken, DeviceId.id(fragment.getContext()),
                BaseFragment.getIMEI(fragment.getContext()), Constant.COME_FORM, Build.BRAND, Constant.BUSINESS_FORM, "4.3.0", type);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // Reads the code field by turning the JsonElement into its text and parsing
                    // that: a numeric 0 gives "0", which parses to 0.
                    int code = Integer.valueOf(String.valueOf(response.body().get("code")));
                    if (code == 0) {
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
}
