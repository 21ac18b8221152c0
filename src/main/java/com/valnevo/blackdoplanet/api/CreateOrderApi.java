/*
 * Declares a Retrofit form POST to order/create that sends the token header and six fields;
 * address_id goes as an int while price and p_id are strings, and the reply is a raw JsonObject.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CreateOrderApi {
    @FormUrlEncoded
    @POST("order/create")
    Call<JsonObject> getOrder(@Header("token") String token,
                              @Field("phone") String phone,
                              @Field("code") String code,
                              @Field("address_id") int address_id,
                              @Field("p_id") String p_id,
                              @Field("price") String price,
                              @Field("uid") String uid);
}
