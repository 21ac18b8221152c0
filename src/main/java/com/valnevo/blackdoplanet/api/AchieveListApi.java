/*
 * Retrofit form POST to user/task/achievelist: the token goes in a header, uid in the body, and
 * the reply is parsed as DailyTaskBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.DailyTaskBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

//已领的任务列表
    public interface AchieveListApi {
        @FormUrlEncoded
        @POST("user/task/achievelist")
        Call<DailyTaskBean> setAchieveList(@Header("token") String token, @Field("uid") String uid);
    }
