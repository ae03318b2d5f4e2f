package com.lanrilin.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIService {

    /**
     * The server's address: the backend stand-in on this machine, unless the system property
     * "earnmoney.api" names another.
     */
    public static final String BASE_URL = "http://127.0.0.1:8080/";

    public static <S> S createService(Class<S> serviceClass) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("earnmoney.api", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach the main thread, as Retrofit does on Android.
                .callbackExecutor(mainThread::post)
                .build()
                .create(serviceClass);
    }
}
