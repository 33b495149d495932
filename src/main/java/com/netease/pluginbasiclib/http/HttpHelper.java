package com.netease.pluginbasiclib.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The shared OkHttp client (which takes the proxy from the JVM's settings) and the handler
 * callbacks use to reach the main thread.
 */
public class HttpHelper {

    private static final HttpHelper INSTANCE = new HttpHelper();
    private static Handler mainThreadHandler;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(25, TimeUnit.SECONDS)
            .readTimeout(25, TimeUnit.SECONDS)
            .writeTimeout(25, TimeUnit.SECONDS)
            .build();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public static synchronized Handler getMainThreadHandler() {
        if (mainThreadHandler == null || mainThreadHandler.getLooper() != Looper.getMainLooper()) {
            mainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mainThreadHandler;
    }

    public Call newCall(RequestBuilder requestBuilder) {
        return client.newCall(RequestBuilder.build(requestBuilder));
    }
}
