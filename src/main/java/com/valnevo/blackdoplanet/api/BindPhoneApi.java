package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.ThirdPartyBean;
import com.valnevo.blackdoplanet.bean.UserBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//三方账号绑定手机号
public interface BindPhoneApi {

    /**
     * Binds a third-party id to a phone (checked with its SMS code). The session token comes back
     * in the "token" response header, as with login.
     */
    @POST("user/bind-phone")
    Call<UserBean> setBindPhone(@Body ThirdPartyBean bean);
}
