package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.MessageListBean;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 获取消息数量和已读接口
 */
public interface MessageApi {
    //设置获取消息未读数量接口
    @GET("message/unread-count")
    Call<JsonObject> getMessageUnReader(@Header("token") String token,
                                        @Query("uid") String uid);
    //设置获取消息列表表
    @GET("message/list")
    Call<MessageListBean> getMessageList(@Header("token") String token,
                                         @Query("uid") String uid,
                                         @Query("pageNum") int pageNum,
                                         @Query("pageSize") int pageSize
                                        );
    //设置获取更改消息已读接口
    @FormUrlEncoded
    @POST("message/read")
    Call<JsonObject> getMessageRead(@Header("token") String token,
                              @Field("uid") String uid,
                              @Field("messageId") int messageId);
}
