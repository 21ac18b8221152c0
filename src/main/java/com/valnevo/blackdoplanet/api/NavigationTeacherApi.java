/*
 * Declares the Retrofit calls under navigat/ms/: two GETs that take no arguments and send no
 * token, and two form-encoded POSTs that send the token header and a uid field.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.TeacherBean;
import com.valnevo.blackdoplanet.bean.TeacherTopBean;
import com.valnevo.blackdoplanet.bean.TeacherTudiBean;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NavigationTeacherApi {
    //获取导蓝老师版
    @GET("navigat/ms/top")
    Call<TeacherTopBean> getTeacherTop();

    /**
     * Unlike its neighbours, this reply stays a raw JsonObject instead of a typed bean.
     */
    @GET("navigat/ms/learn")
    Call<JsonObject> getTeacherLearn();

    /**
     * The last POST adds int fields, sending pNum and pSize under the names pageNum and pageSize.
     */
    @FormUrlEncoded
    @POST("navigat/ms/info")
    Call<TeacherBean> getNavigationTeacher(@Header("token") String token,
                                           @Field("uid") String uid);
    //获取我的导蓝老师的我的徒弟
    @FormUrlEncoded
    @POST("navigat/ms/count")
    Call<TeacherTudiBean> getNavigationTudiList(@Header("token") String token,
                                                @Field("uid") String uid,
                                                @Field("pageNum") int pNum,
                                                @Field("pageSize") int pSize);

}
