package com.netease.evvilix.service.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * A call to the circle server: a path relative to it, sent through the shared
 * {@link CircleHttpClient}.
 */
public class CircleHttpRequest {

    public static final String BASE_URL = "http://circle.example/";

    private final String url;

    public CircleHttpRequest(String relativeUrl) {
        url = BASE_URL + relativeUrl;
    }

    public void requestByPost(RequestParams params, AsyncHttpResponseHandler handler) {
        CircleHttpClient.post(CircleHttpRequest.class.getSimpleName(), url, params, handler);
    }
}
