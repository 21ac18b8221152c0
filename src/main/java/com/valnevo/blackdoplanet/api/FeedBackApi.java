/*
 * Retrofit form POST to feedback/fb that sends content, phone and uid as form fields and the token
 * as a header, returning an untyped JsonObject.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

//发送反馈接口
public interface FeedBackApi {
    @FormUrlEncoded
    @POST("feedback/fb")
    Call<JsonObject> setFeedBack(@Header("token") String token,
                                 @Field("content") String content,
                                 @Field("phone") String phone,
                                 @Field("uid") String uid);
}
