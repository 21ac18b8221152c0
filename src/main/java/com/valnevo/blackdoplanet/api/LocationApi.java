package com.valnevo.blackdoplanet.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

//IP定位接口
public interface LocationApi {

    /**
     * The caller's IP and city, as text: {@code var returnCitySN = {"cip":…,"cname":…};}
     */
    @GET("cityjson?ie=utf-8")
    Call<String> getIp();

    /**
     * The region of an IP, as JSON text: {@code {"data":{"ip","region","city"}}}.
     */
    @GET("service/getIpInfo.php")
    Call<String> getLocation(@Query("ip") String ip);
}
