/*
 * Retrofit GET to HttpService/get_newsdetail with id, app_id, comment_num and relevant_num as
 * string query parameters, parsed as NewsInfoBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.NewsInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InfoNewsApi {
    //获取新闻详情
    @GET("HttpService/get_newsdetail")
    Call<NewsInfoBean> getNewsInfo(@Query("id") String id,
                                   @Query("app_id") String app_id,
                                   @Query("comment_num") String comment_num,
                                   @Query("relevant_num") String relevant_num);
}
