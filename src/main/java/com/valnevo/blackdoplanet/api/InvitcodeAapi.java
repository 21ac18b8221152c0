/*
 * Retrofit form POST to user/invitcode that sends uid, phone, invitcode and sid as form fields
 * with the token header, returning a raw JsonObject for the caller to check.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

//绑定邀请码接口
public interface InvitcodeAapi {
    @FormUrlEncoded
    @POST("user/invitcode")
    Call<JsonObject> setInvitcode(@Header("token") String token,
                                  @Field("uid") String uid,
                                  @Field("phone") String phone,
                                  @Field("invitcode") String invitcode,
                                  @Field("sid") String sid);
}
