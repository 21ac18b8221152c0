/*
 * Retrofit form POST to user/info/list with a token header and uid, num and size fields; all are
 * strings, so any numbers must be formatted by the caller. The reply is parsed as DrillDetailBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.DrillDetailBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DrillDetailApi {
    //设置获取进出详情
    @FormUrlEncoded
    @POST("user/info/list")
    Call<DrillDetailBean> setDrillDetail(@Header("token") String token,
                                         @Field("uid") String uid,
                                         @Field("num") String num,
                                         @Field("size") String size);
}
