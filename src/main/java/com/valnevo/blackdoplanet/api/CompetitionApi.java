package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.CompetitionBetsBean;
import com.valnevo.blackdoplanet.bean.CompetitionMyBean;
import com.valnevo.blackdoplanet.bean.CompetitionMyInfoBean;
import com.valnevo.blackdoplanet.bean.CompetitionNewListBean;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

//竞猜相关的接口
    public interface CompetitionApi {
        //设置获取竞猜列表
        @POST("gc/info")
        Call<CompetitionNewListBean> getCompetitionNewList();
        //获取我的竞猜列表
        @FormUrlEncoded
        @POST("gc/buy_list")
        Call<CompetitionMyBean> getMyCompetitionNewList(@Header("token") String token,
                                                        @Field("uid") String uid);
        //竞猜获取我的竞猜信息
        @FormUrlEncoded
        @POST("gc/buy_gc_info")
        Call<CompetitionMyInfoBean> getCompetitionMyInfo(@Header("token") String token,
                                                         @Field("uid") String uid,
                                                         @Field("recordid") int recordid);
        //领取竞猜奖励
        @FormUrlEncoded
        @POST("gc/re_gc_award")
        Call<JsonObject> getCompetitionAward(@Header("token") String token,
                                             @Field("uid") String uid,
                                             @Field("recordid") int recordid,@Field("reaward") double reaward);
        /**
         * 竞猜投注
         */
        @FormUrlEncoded
        @POST("gc/bet")
        Call<CompetitionBetsBean> getCompetitionBets(@Header("token") String token,
                                                     @Field("uid") String uid,
                                                     @Field("buywin") int buywin,
                                                     @Field("compteamid") int compteamid,
                                                     @Field("bet") float bet);
    }
