/*
 * Retrofit POST to product/list carrying only the token header, parsed as GoodsBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.GoodsBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 商品列表获取接口
 */
public interface GoodsApi {
    @POST("product/list")
    Call<GoodsBean> getGoods(@Header("token") String token);
}
