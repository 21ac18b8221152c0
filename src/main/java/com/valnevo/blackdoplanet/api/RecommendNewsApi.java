/*
 * Declares one GET for recommended news, with size, user, app and log ids sent as String queries
 * and no token header.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.RecommendNewsBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RecommendNewsApi {

    @GET("HttpService/rec2/")
    Call<RecommendNewsBean> getRecommendNews(@Query("size") String size, @Query("user_id") String user_id, @Query("app_id") String app_id,@Query("log_id") String log_id);


}
