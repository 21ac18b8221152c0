package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.AdvertisementBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取显示广告接口
 */
public interface AdvertisementApi {
    //设置获取广告
    @GET("serving/interaction")
    Call<AdvertisementBean> getAdvertisement(
            @Query("appKey") String appKey,
            @Query("spaceKey") String spaceKey,
            @Query("deviceKey") String deviceKey);
}
