/*
 * Declares one form POST to user/task/reachieve with identity, area number and area name. Because
 * areanum is a boxed Integer, passing null makes Retrofit leave that field out of the form.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ReceiveRchieveApi {


    @FormUrlEncoded
    @POST("user/task/reachieve")
    Call<JsonObject> setReceiveRchieve(@Header("token") String token, @Field("uid") String uid, @Field("identity") int identity, @Field("areanum") Integer areanum, @Field("areaname") String areaname );


}
