/*
 * Retrofit form POST to user/info/cuur_areas with a token header and a uid field; the reply is
 * left as a raw Gson JsonObject.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AreasApi {
//获取区域接口
    @FormUrlEncoded
    @POST("user/info/cuur_areas")
    Call<JsonObject> getAreas(@Header("token") String token,@Field("uid") String uid);
}
