/*
 * Retrofit form POST to car/list_address that sends the token in a header and uid as a field,
 * parsing the reply as AddressBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.AddressBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AddressApi {
    @FormUrlEncoded
    @POST("car/list_address")
    Call<AddressBean> getAddress(@Header("token") String token,@Field("uid") String uid);
}
