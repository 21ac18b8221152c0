/*
 * Retrofit form POST to product/info with a token header and uid and pid fields, parsed as
 * GoodsInfoBean; pid is passed as a string.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.GoodsInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GoodsInfoApi {
    @FormUrlEncoded
    @POST("product/info")
    Call<GoodsInfoBean> getGoodsInfo(@Header("token") String token,
                                     @Field("uid") String uid,
                                     @Field("pid") String pid);
}
