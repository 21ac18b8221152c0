/*
 * Retrofit interface with three POSTs that each carry a token header: a multipart image upload and
 * two form-encoded updates keyed by user id. Each returns the reply unparsed as a Gson JsonObject.
 */
package com.valnevo.blackdoplanet.api;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UpLoadUserInfoApi {
    /**
     * Sends exactly one part, and the caller must build the MultipartBody.Part, including its form
     * name and media type.
     */
    @Multipart
    @POST("file/upload-image")
    Call<JsonObject> getUserImage(@Header("token") String token, @Part MultipartBody.Part file);
    /**
     * The two form-encoded calls send each value as a name=value field, so null fields are left
     * out of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("user/set-icon")
    Call<JsonObject> setUserImage(@Header("token") String token, @Field("uid") String uid, @Field("imageUrl") String imageUrl);

    @FormUrlEncoded
    @POST("user/set-nickname")
    Call<JsonObject> setUserNickName(@Header("token") String token, @Field("uid") String uid, @Field("nickname") String nickname);
}
