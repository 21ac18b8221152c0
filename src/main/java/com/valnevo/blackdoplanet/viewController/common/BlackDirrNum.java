/*
 * Fetches the user's black-drill, non-black-drill and stamina counts, shows them in up to three
 * TextViews and writes them back into the locally stored user info. The request carries the saved
 * user token and the given uid, and the reply is read as raw JSON rather than a bean.
 */
package com.valnevo.blackdoplanet.viewController.common;

import android.content.Context;
import android.widget.TextView;

import com.valnevo.blackdoplanet.api.BlackDirrApi;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlackDirrNum {

    /**
     * Last values received, shared by every caller through these static fields; a later response
     * overwrites an earlier one.
     */
    private static String stamina;
    private static String black_drill;
    private static String un_black_drill;
    private static UserBean userBean;

    /**
     * @param t1  黑钻数量
     * @param t2  非黑钻数量
     * @param t3  活力值数
     * @param uid 用户id
     */
    public static void requestBlackDirr(final Context activity, final TextView t1, final TextView t2, final TextView t3, String uid) {
        BlackDirrApi blackDirrApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(BlackDirrApi.class);
        Call<JsonObject> callShops = blackDirrApi.setBlackDirr(PreferencesUtils.getString(activity, "user_token"), uid);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The code element is parsed from its JSON text, so it must be a bare integer
                    // such as 0.
                    if (Integer.valueOf(response.body().get("code").toString()) == 0) {
                        JsonObject jsonObject = (JsonObject) response.body().get("result");
                        // String.valueOf on a JsonElement gives its JSON text, e.g. 12.5 for a
                        // number; the parses below rely on plain numbers, and stamina needs an
                        // integer form such as 30 rather than 30.0.
                        black_drill = String.valueOf(jsonObject.get("blackDrill"));
                        un_black_drill = String.valueOf(jsonObject.get("unBlackDrill"));
                        stamina = String.valueOf(jsonObject.get("stamina"));
                        // Any TextView may be null, so a caller can refresh only some of the
                        // counts.
                        if (t1 != null) {
                            t1.setText(black_drill);
                        }
                        if (t2 != null) {
                            t2.setText(un_black_drill);
                        }
                        if (t3 != null) {
                            t3.setText(stamina);
                        }
                        // Reloads the cached user, updates the three fields and saves it again, so
                        // later reads of the stored user see the new counts.
                        userBean = CommonUtils.getUserInfo(activity);
                        userBean.getResult().setBlackDrill(Double.valueOf(black_drill));
                        userBean.getResult().setUnBlackDrill(Double.valueOf(un_black_drill));
                        userBean.getResult().setStamina(Integer.valueOf(stamina));
                        CommonUtils.saveUserInfo(activity, userBean);
                    }
                }
            }

            // Failures are ignored and the views keep their previous text.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

}
