/*
 * Declares a bodiless POST to home/output_value, sent with no token, that returns raw JSON.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.POST;

public interface OutputValueApi {

    @POST("home/output_value")
    Call<JsonObject> getOutputValue();

}
