/*
 * Declares the Retrofit calls for finance and cash features, mixing two request styles: GET
 * endpoints carry their arguments as URL query parameters, while POST endpoints are form-encoded
 * and carry them as body fields. Every call sends the token as a header. List calls page
 * differently: getUserRecordList sends pageNum and pageSize as query values, while getLoanList
 * sends start and size as form fields. Most replies are parsed into beans, but getFinanceClick and
 * getCashOpen return a raw JsonObject that the caller must read itself.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.AuthenticationBean;
import com.valnevo.blackdoplanet.bean.CreditCardBean;
import com.valnevo.blackdoplanet.bean.CreditUserInfoBean;
import com.valnevo.blackdoplanet.bean.LoanInfoBean;
import com.valnevo.blackdoplanet.bean.LoanListBean;
import com.valnevo.blackdoplanet.bean.MoneyCashBean;
import com.valnevo.blackdoplanet.bean.UserRecordBean;
import com.valnevo.blackdoplanet.bean.otcBean.CreditLifeABBean;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query values on the GET calls end up in the URL, so uid appears there for getUserRecordList,
 * getCreditUserInfo and getAuthentication, whereas the POST calls keep uid in the form body.
 * getCreditAB is the only call that takes an int os and a market string.
 */
public interface LoanApi {
    /**
     * 获取信用卡信息
     */
    @GET("finance/credit-cards")
    Call<CreditCardBean> getCreditCard(
            @Header("token") String token);

    /**
     * 获取零用钱盘
     */
    @GET("finance/wealth-managers")
    Call<MoneyCashBean> getMoneyCash(
            @Header("token") String token);
    /**
     * 获取用户借的金额
     */
    @GET("finance/open-status")
    Call<CreditLifeABBean> getCreditAB(
            @Header("token") String token,
            @Query("os") int os,
            @Query("market") String market
    );
    /**
     * 信用卡类点击记录补全到服务器补全接口
     */
    @FormUrlEncoded
    @POST("finance/click")
    Call<JsonObject> getFinanceClick(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("type") int type,
            @Field("productId") int productId
            );
    /**
     * 获取用户借阅记录信息
     */
    @GET("credit/user-credit-record")
    Call<UserRecordBean> getUserRecordList(
            @Header("token") String token,
            @Query("uid") String uid,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize

    );
    /**
     * 获取用户借阅信息
     */
    @GET("credit/user-credit-info")
    Call<CreditUserInfoBean> getCreditUserInfo(
            @Header("token") String token,
            @Query("uid") String uid
    );


    /**
     * 借金申请接口（手机贷款中申单）
     */
    @FormUrlEncoded
    @POST("cash/open")
    Call<JsonObject> getCashOpen(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("productId") int productId
    );
    /**
     * 手机贷申请记录接口
     */
    @FormUrlEncoded
    @POST("cash/list")
    Call<LoanListBean> getLoanList(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("start") int start,
            @Field("size") int size
    );
    /**
     * 贷款状态详情（手机贷款）
     */
    @FormUrlEncoded
    @POST("cash/info")
    Call<LoanInfoBean> getLoanInfo(
            @Header("token") String token,
            @Field("cl_id") int cl_id
    );
    /**
     * 实名认证的认证状态（5项认证）
     */
    @GET("certification/status")
    Call<AuthenticationBean> getAuthentication(
            @Header("token") String token,
            @Query("uid") String uid
    );
}
