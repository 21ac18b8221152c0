/*
 * Declares one form POST that fetches the user's sign-in info for the uid, with the token header,
 * and parses the reply into SignInBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.SignInBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SignInfoApi {

    @FormUrlEncoded
    @POST("navigat/sgin/info")
    Call<SignInBean> getSignInfo(@Header("token") String token, @Field("uid") String uid);

}
