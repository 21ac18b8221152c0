/*
 * Declares one form POST that reports a news view with the uid, a long timestamp and an int
 * number, and parses the reply into SeeNewsBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.SeeNewsBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SeeNewsApi {

    @FormUrlEncoded
    @POST("news/see_info")
    Call<SeeNewsBean> setSeeNews(@Header("token") String token, @Field("uid") String uid, @Field("timestamp") long timestamp, @Field("number") int number);

}
