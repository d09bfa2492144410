package com.solnezo.siswasekolahonline1a.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app. The base URL is the system property "api.base.url",
 * by default the school API on this machine's loopback.
 */
public class ApiFactory {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    private static Retrofit retrofit;

    public static synchronized ApiService getApiService() {
        String baseUrl = System.getProperty("api.base.url", DEFAULT_BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit.create(ApiService.class);
    }
}
