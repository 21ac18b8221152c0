/*
 * Retrofit form POST to user/task/list with a token header and a uid field, parsed as
 * DailyTaskBean, the same type AchieveListApi returns.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.DailyTaskBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DailyTaskApi {
    //设置每日任务首页列表接口
    @FormUrlEncoded
    @POST("user/task/list")
    Call<DailyTaskBean> setDailyTask(@Header("token") String token, @Field("uid") String uid);
}
