/*
 * Retrofit form POST to explore/areas sending the token header and a uid field, with the reply
 * parsed as ExploreAreasBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.ExploreAreasBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ExploreAreasApi {
    @FormUrlEncoded
    @POST("explore/areas")
    Call<ExploreAreasBean> setExploreAreas(@Header("token") String token,@Field("uid") String uid);
}
