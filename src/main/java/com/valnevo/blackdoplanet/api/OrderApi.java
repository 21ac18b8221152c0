/*
 * Declares one form POST that lists the user's orders filtered by an int status, sending the token
 * header and parsing the reply into OrderBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.OrderBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OrderApi {

    @FormUrlEncoded
    @POST("order/orders")
    Call<OrderBean> getOrderList(@Header("token") String token,@Field("uid") String uid, @Field("status") int status);

}
