package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.HomeGameBean;
import com.valnevo.blackdoplanet.bean.HomePopularBean;
import com.valnevo.blackdoplanet.bean.HomeTimeLimitBean;
import com.valnevo.blackdoplanet.bean.NavigationBean;
import com.valnevo.blackdoplanet.bean.OperationalBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/***首页信息获取接口*/
public interface HomePagerInfoApi {

    /**
     * 获取Home广告栏接口
     */
    @GET("home/operating-pos-list")
    Call<OperationalBean> getOperational(
            @Query("market") String market);

    /**
     * 获取好游推荐列表接口
     */
    @GET("home/game-list")
    Call<HomeGameBean> getGameList(
            @Query("market") String market);
    /**
     * 获取Home限时专享接口
     */
    @GET("home/time-limit-android")
    Call<HomeTimeLimitBean> getHomeTimeLimit(
            @Query("market") String market);
    /**
     * 获取首页热门比价接口
     */
    @GET("home/home-popular")
    Call<HomePopularBean> getHomePapular();
    /**
     * 获取footNavigation接口
     */
    @GET("home/foot-navigation-list")
    Call<NavigationBean> getNavigatList();

}
