/*
 * Sends a report to the loan API's getFinanceClick endpoint, tagged with a type and a product id,
 * for either an activity or a fragment caller. Both overloads build a fresh Retrofit LoanApi, read
 * the caller's baseToken and baseUid, and enqueue the call asynchronously, so they return before
 * the server answers. The response's status, message, code and error body go to
 * CleanUserInfo.token, no body is read, and failures are not shown to the user.
 */
package com.valnevo.blackdoplanet.viewController.home;

import com.valnevo.blackdoplanet.api.LoanApi;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HM1520FinanceClickBack {

    /**
     * The activity must already hold baseToken and baseUid, since both are sent as they are.
     */
    public static void requestList(BaseActivity activity,int type,int productId) {
        LoanApi loanApi = ApiServiceManager.createRetrofit("https://api.service.example/").create(LoanApi.class);
        Call<JsonObject> callShops = loanApi.getFinanceClick(activity.baseToken,activity.baseUid,type,productId);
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
     * Same request as the activity overload, with the credentials taken from a fragment instead.
     */
    public static void requestList(BaseFragment fragment,int type,int productId) {
        LoanApi loanApi = ApiServiceManager.createRetrofit("https://api.service.example/").create(LoanApi.class);
        Call<JsonObject> callShops = loanApi.getFinanceClick(fragment.baseToken,fragment.baseUid,type,productId);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
}
