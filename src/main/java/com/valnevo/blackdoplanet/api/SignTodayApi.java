/*
 * Retrofit interface for one form-encoded POST that sends a user id with a token header and
 * returns the raw JSON reply.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 签到数据接口
 */

public interface SignTodayApi {
    @FormUrlEncoded
    @POST("navigat/sgin/day")
    Call<JsonObject> getSignInfo(@Header("token") String token, @Field("uid") String uid);
}
