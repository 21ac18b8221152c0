/*
 * Retrofit form POST to user/login that sends the token as a header and nine string fields,
 * including phone, code, invitcode and uid, returning a UserBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.UserBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

//登录接口
public interface LoginApi {
    @FormUrlEncoded
    @POST("user/login")
    Call<UserBean> setLogin(@Header("token") String token,
                            @Field("tid") String tid,
                            @Field("phone") String phone,
                            @Field("code") String code,
                            @Field("type") String type,
                            @Field("area") String area,
                            @Field("memoryid") String memoryid,
                            @Field("invitcode") String invitcode,
                            @Field("sid") String sid,
                            @Field("uid") String uid);
}
