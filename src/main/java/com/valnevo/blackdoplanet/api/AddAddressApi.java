/*
 * Retrofit POST to car/add_address, sending the token as a header and the ResultBean serialized as
 * the request body.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.AddressBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AddAddressApi {
    @POST("car/add_address")
    Call<AddressBean> getAddAddress(@Header("token") String token,@Body AddressBean.ResultBean addressArg);
}
