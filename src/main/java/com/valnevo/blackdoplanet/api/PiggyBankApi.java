/*
 * Declares the savings-product calls and the pay-password flows they depend on. Resetting a
 * forgotten pay password takes three calls in order: send-code requests a code, code-to-ticket
 * trades the entered code for a ticket, and reset sends that ticket with the new password.
 * Deposits and early withdrawals both send the pay password. has-pay-password checks whether one
 * exists, and set-pay-password creates it.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.MyStorageBean;
import com.valnevo.blackdoplanet.bean.PiggyBankBean;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The deposit amount is a double written through String.valueOf, so 50 goes out as 50.0. productId
 * is a long, while piggyBankId is an int. The savings list filters by an int state and pages with
 * pageNum and pageSize.
 */
public interface PiggyBankApi {

    //发送验证码
    @FormUrlEncoded
    @POST("user/send-code")
    Call<JsonObject> getSendCode(@Header("token") String token,@Field("uid") String userId);


    //验证 验证码
    @FormUrlEncoded
    @POST("user/code-to-ticket")
    Call<JsonObject> getCheckCode(@Header("token") String token, @Field("uid") String userId, @Field("code") String code);


    //验证 新密码
    @FormUrlEncoded
    @POST("user/forget-pay-password/reset")
    Call<JsonObject> getForgetPassword(@Header("token") String token, @Field("uid") String userId, @Field("ticket") String ticket,@Field("newPayPassword") String newPayPassword);

    //获取我的小猪
    @GET("piggy-bank/piggy-bank-page")
    Call<MyStorageBean> getMyPiggy(@Header("token") String token, @Query("uid") String uid, @Query("state") int state, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //判断是否拥有支付密码
    @GET("user/has-pay-password")
    Call<JsonObject> getPassWordBoolean(@Header("token") String token, @Query("uid") String uid);

    //小猪银行产品列表请求
    @GET("piggy-bank/all-products")
    Call<PiggyBankBean> getPiggyBank(@Header("token") String token);

    //存入小猪银行
    @FormUrlEncoded
    @POST("piggy-bank/save")
    Call<JsonObject> getSaveDrill(@Header("token") String token, @Field("uid") String uid, @Field("payPassword") String password, @Field("amount") double price, @Field("productId") long id);

    //小猪银行提前提取
    @FormUrlEncoded
    @POST("piggy-bank/advance-withdraw")
    Call<JsonObject> getWithDraw(@Header("token") String token, @Field("uid") String uid, @Field("piggyBankId") int id, @Field("payPassword") String password);

    /**
     * Creates the pay password that getSaveDrill and getWithDraw later send in their payPassword
     * field. This is the step for a user whom getPassWordBoolean reports as having none.
     */
    @FormUrlEncoded
    @POST("user/set-pay-password")
    Call<JsonObject> setPassWord(@Header("token") String token, @Field("uid") String uid, @Field("payPassword") String password);

}
