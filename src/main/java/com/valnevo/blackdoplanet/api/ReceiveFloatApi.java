/*
 * Declares one form POST to home/receive_hz that sends the uid, a date string and a float black
 * amount. The float goes out through String.valueOf, so 0.5f is sent as 0.5.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ReceiveFloatApi {

    @FormUrlEncoded
    @POST("home/receive_hz")
    Call<JsonObject> setReceiveFloat(@Header("token") String token, @Field("uid") String uid, @Field("date") String date, @Field("black") float blackNum);

}
