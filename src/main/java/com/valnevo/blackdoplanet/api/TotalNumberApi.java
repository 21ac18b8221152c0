/*
 * Retrofit interface for a parameterless GET that returns the unparsed JSON reply.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 全站统计方法
 */

public interface TotalNumberApi {
    @GET("user/info/number")
    Call<JsonObject> getTotalNumber();
}
