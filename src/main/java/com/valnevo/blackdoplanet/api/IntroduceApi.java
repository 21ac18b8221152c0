/*
 * Retrofit POST to navigat/introduce carrying only the token header; the reply stays a raw
 * JsonObject.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

//获取介绍信息接口
public interface IntroduceApi {
    @POST("navigat/introduce")
    Call<JsonObject> getIntroduce(@Header("token") String token);
}
