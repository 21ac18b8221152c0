/*
 * Retrofit interface for one parameterless GET that returns raw JSON.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VersionApi {
    @GET("user/info/version")
    Call<JsonObject> getVERSION();
}
