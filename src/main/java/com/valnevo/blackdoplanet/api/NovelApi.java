/*
 * Declares one GET that fetches a book by its int id, with the token header, parsed into
 * NovelBean.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.NovelBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface NovelApi {

    //黑豪小说
    @GET("botaoo/book/token")
    Call<NovelBean> getNovel(@Header("token") String token, @Query("id") int id);

}
