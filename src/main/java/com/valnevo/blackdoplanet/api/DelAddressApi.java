/*
 * Retrofit form POST to car/del_address; aid is a long form field and uid a string, and the reply
 * is parsed as AddressBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.AddressBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DelAddressApi {
    @FormUrlEncoded
    @POST("car/del_address")
    Call<AddressBean> getAddress(@Header("token") String token, @Field("aid") long aid, @Field("uid") String uid);
}
