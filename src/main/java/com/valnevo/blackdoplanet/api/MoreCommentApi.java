/*
 * Retrofit GET to HttpService/get_cmt that passes page, app_name, id and num as string query
 * parameters and parses the reply as CommentBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.CommentBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MoreCommentApi {
    //获取评价列表
    @GET("HttpService/get_cmt")
    Call<CommentBean> getCommentList(@Query("page") String page,
                                    @Query("app_name") String app_name,
                                    @Query("id") String id,
                                    @Query("num") String num);
}
