/*
 * Retrofit interface that posts a FeedBackBean as the whole request body and returns the raw JSON
 * reply.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.FeedBackBean;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface XiFeedBackApi {
    @POST("HttpService/ReceiveLog2")
    Call<JsonObject> setFeedBackInfo(@Body FeedBackBean feedBackBean);
}
