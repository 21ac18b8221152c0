/*
 * Declares one form POST that requests a code for a phone number and sends no token header.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SendCodeApi {

    @FormUrlEncoded
    @POST("user/sendcode")
    Call<JsonObject> setSendCode(@Field("phone") String phone);

}
