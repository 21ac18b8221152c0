/*
 * Declares three form POSTs that request payment parameters for an order, and none of them carries
 * a token header. Here the user id is a long, not the String uid used elsewhere, and the amount is
 * a String. Because the union pay path starts with a slash, Retrofit resolves it against the host
 * root and drops any path that is part of the base URL.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.AliPayBean;
import com.valnevo.blackdoplanet.bean.UnionPayBean;
import com.valnevo.blackdoplanet.bean.WxPayBackBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayInfoApi {

    //微信支付请求
    @FormUrlEncoded
    @POST("pay/wxpay/create")
    Call<WxPayBackBean> getWxPayInfo(@Field("type") String type, @Field("uid") long userId, @Field("orderNo") String orderNum, @Field("cpid") String cpid, @Field("amount") String amount);

    //银联支付请求
    @FormUrlEncoded
    @POST("/union/pay")
    Call<UnionPayBean> getUnionPayInfo(@Field("uid") long userId, @Field("orderNum") String orderNum, @Field("cpid") String cpid, @Field("amount") String amount);

    //支付宝支付请求
    @FormUrlEncoded
    @POST("pay/alipay")
    Call<AliPayBean> getAliPayInfo(@Field("userId") long userId, @Field("orderNum") String orderNum, @Field("cpid") String cpid, @Field("amount") String amount);


}
