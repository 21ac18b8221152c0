/*
 * Declares two form POSTs that send the token header and uid and return raw Gson JSON:
 * news/show_award fetches the award, and news/receive_hz claims it.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NewsInterestApi {

    @FormUrlEncoded
    @POST("news/show_award")
    Call<JsonObject> getNewInterest(@Header("token") String token,@Field("uid") String id);

    /**
     * 领取新闻投资资产
     */
    @FormUrlEncoded
    @POST("news/receive_hz")
    Call<JsonObject> setNewInterest(@Header("token") String token,@Field("uid") String id);


}
