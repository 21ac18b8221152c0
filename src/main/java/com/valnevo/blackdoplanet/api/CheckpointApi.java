/*
 * Retrofit form POST to explore/list with a token header plus uid and areanum fields; the Java
 * parameter arean is sent under the field name areanum.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.CheckpointBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CheckpointApi {
    @FormUrlEncoded
    @POST("explore/list")
    Call<CheckpointBean> setCheckpoint(@Header("token") String token,
                                       @Field("uid") String uid,
                                       @Field("areanum") String arean);
}
