package com.valnevo.blackdoplanet.common.untils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit instances for every host. When the system property {@code api.host} is set
 * (e.g. {@code http://127.0.0.1:8099/}), every request goes to that address with its path kept;
 * unset, the code's own base URLs stay.
 */
public class ApiServiceManager {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                String host = System.getProperty("api.host");
                HttpUrl target = host == null || host.isEmpty() ? null : HttpUrl.parse(host);
                if (target != null) {
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            })
            .build();

    /** Replies land on the main thread, as Retrofit does on a device. */
    private static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    /** A Retrofit whose replies are read by Gson (beans or JsonObject). */
    public static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(CLIENT).callbackExecutor(MAIN)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** A Retrofit whose replies are read as plain text ({@code Call<String>}). */
    public static Retrofit createStringRetrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(CLIENT).callbackExecutor(MAIN)
                .addConverterFactory(ScalarsConverterFactory.create()).build();
    }
}
