/*
 * Declares one Retrofit form POST to HttpService/put_cmt that sends seven string fields, without
 * any token header, and returns a raw JsonObject.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CommentApi {

    /**
     * This explicit Content-Type replaces the default form header, so the body is declared as
     * UTF-8.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("HttpService/put_cmt")
    Call<JsonObject> setUserCommnet(@Field("timestamp") String timestamp,
                                    @Field("app_id") String app_id,
                                    @Field("id") String id,
                                    @Field("user_id") String user_id,
                                    @Field("user_icon") String user_icon,
                                    @Field("comment") String comment,
                                    @Field("user_name") String user_name);
}
