/*
 * Declares one form POST that fetches a product by its String pid, sending the token header and
 * uid, and parses the reply into ProductBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.ProductBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ProductApi {

    //豪车Produc链接
    @FormUrlEncoded
    @POST("car/pinfo")
    Call<ProductBean> getProduct(@Header("token") String token, @Field("uid") String uid, @Field("pid") String carId);


}
