/*
 * Retrofit form POST to user/info/blackdirr with a token header and a uid field, returning an
 * untyped JsonObject for the caller to read.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

//黑洞展示接口
public interface BlackDirrApi {
    @FormUrlEncoded
    @POST("user/info/blackdirr")
    Call<JsonObject> setBlackDirr(@Header("token") String token, @Field("uid") String uid);
}
