/*
 * Retrofit form POST to home/show_award with a token header and a uid field; the reply is parsed
 * as HomeDrillBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.HomeDrillBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

//悬浮钻展示接口
public interface FloatDrillApi {
    @FormUrlEncoded
    @POST("home/show_award")
    Call<HomeDrillBean> getFloatDrillList(@Header("token") String token, @Field("uid") String uid);
}
