/*
 * Stand-in for the maker's HTTP library (com.lede.ldhttprequest): Volley's network layer on OkHttp 3.
 * OkHttp takes the proxy from the JVM's default ProxySelector (http.proxyHost/http.proxyPort).
 */
package com.lede.ldhttprequest;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends each Volley request as one blocking OkHttp call on the calling thread, then returns the
 * status, all response headers and the body stream to Volley.
 */
public class OkHttp3Stack extends BaseHttpStack {

    private final OkHttpClient client;

    /** Connect, read and write time-outs of {@code timeoutMs} each. */
    public OkHttp3Stack(int timeoutMs) {
        client = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        for (Map.Entry<String, String> h : additionalHeaders.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        byte[] body = request.getBody();
        if (request.getMethod() == Request.Method.GET || body == null) {
            builder.get();
        } else {
            builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), body));
        }
        Response response = client.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<Header>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), headers);
        }
        return new HttpResponse(response.code(), headers, (int) responseBody.contentLength(), responseBody.byteStream());
    }
}
