/*
 * Declares one form POST that claims a daily task reward. The task is named by an int sent under
 * the field name task, and the reply is raw JSON.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ReceiveDailyTaskApi {

    @FormUrlEncoded
    @POST("user/task/receive")
    Call<JsonObject> setReceiveDailyTask(@Header("token") String token, @Field("uid") String uid, @Field("task") int taskId);

}
