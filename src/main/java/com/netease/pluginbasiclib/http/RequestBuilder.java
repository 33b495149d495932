package com.netease.pluginbasiclib.http;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One OkHttp call described by its parts: the absolute URL, the query params added in
 * {@link #get} and the body from {@link #post}; without a body the call is a GET.
 */
public abstract class RequestBuilder {

    public abstract String getPath();

    /** Adds query params; none by default. */
    public void get(HttpUrl.Builder builder) {
    }

    /** The body of a POST, or null for a GET (the default). */
    public RequestBody post() {
        return null;
    }

    public static Request build(RequestBuilder requestBuilder) {
        HttpUrl.Builder url = HttpUrl.get(requestBuilder.getPath()).newBuilder();
        requestBuilder.get(url);
        RequestBody body = requestBuilder.post();
        Request.Builder request = new Request.Builder().url(url.build());
        return body == null ? request.get().build() : request.post(body).build();
    }
}
