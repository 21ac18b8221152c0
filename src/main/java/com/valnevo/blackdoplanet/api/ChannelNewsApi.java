/*
 * Retrofit GET to HttpService/channel/ with seven query parameters, all passed as strings,
 * returning RecommendNewsBean. Retrofit appends each @Query value to the URL, and a null argument
 * is left out of the query rather than sent empty.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.RecommendNewsBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChannelNewsApi {
    //设置获取频道新闻
    @GET("HttpService/channel/")
    Call<RecommendNewsBean> getChannelNews(@Query("size") String size,
                                           @Query("name") String name,
                                           @Query("app_id") String app_id,
                                           @Query("user_id") String user_id,
                                           @Query("loc_province") String loc_province,
                                           @Query("loc_city") String loc_city,
                                           @Query("log_id") String log_id);
}
