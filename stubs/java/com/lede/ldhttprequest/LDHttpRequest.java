/*
 * Stand-in for the maker's HTTP library (com.lede.ldhttprequest): a request on a Volley queue whose
 * network is OkHttp (OkHttp3Stack), so every request follows the JVM's proxy setting. The common
 * query fields come from filterGetParameters, the form body from filterPostParameters; the answer
 * is parsed off the main thread and handed to the listener on it.
 */
package com.lede.ldhttprequest;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class LDHttpRequest<T> {

    /** Volley's method number of GET (POST is 1). */
    private static final int GET = Request.Method.GET;

    private static RequestQueue queue;
    private static final AtomicLong lastId = new AtomicLong();

    private String url;
    private final int method;
    private final Map<String, String> postParams = new LinkedHashMap<String, String>();
    private final Map<String, String> headers = new HashMap<String, String>();
    private LDHttpResponseListener<T> listener;
    private Object tag;
    private boolean shouldCache;

    protected LDHttpRequest(String url, int method) {
        this.url = url;
        this.method = method;
    }

    /** Starts the shared queue (Volley's disk cache in the app's cache directory, OkHttp underneath). */
    public static synchronized void initWithContext(Context context, OkHttp3Stack stack) {
        if (queue != null) {
            queue.stop();
        }
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(stack));
        queue.start();
    }

    /** The params as a form string, "a=1&b=2", names and values URL-encoded in UTF-8. */
    public static String params2String(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addPostParam(String name, String value) {
        postParams.put(name, value);
    }

    public void addPostParam(String name, int value) {
        postParams.put(name, String.valueOf(value));
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setListener(LDHttpResponseListener<T> listener) {
        this.listener = listener;
    }

    /** The queue tag, for cancelling a group of requests. */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Whether Volley may keep the answer in its cache (off unless set). */
    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /** The query fields every request carries; the base adds none. */
    protected Map<String, String> filterGetParameters(Map<String, String> originParameters) {
        return originParameters;
    }

    /** The form fields actually sent; the base sends those added. Null sends none. */
    protected Map<String, String> filterPostParameters(Map<String, String> originParameters) {
        return originParameters;
    }

    /** Turns an answer into the listener's response; runs off the main thread. */
    protected abstract LDHttpResponse<T> parseResponseBytes(NetworkResponse networkResponse);

    /** The response handed to the listener when the request failed. */
    protected LDHttpResponse<T> createResponseOnError(LDHttpError error) {
        LDHttpResponse<T> response = new LDHttpResponse<T>();
        response.setHttpError(error);
        return response;
    }

    /** Queues the request and returns its id; the listener hears the outcome on the main thread. */
    public long start() {
        RequestQueue q = queue;
        if (q == null) {
            throw new IllegalStateException("LDHttpRequest.initWithContext was not called");
        }
        String full = url;
        String query = params2String(filterGetParameters(new LinkedHashMap<String, String>()));
        Map<String, String> post = filterPostParameters(new LinkedHashMap<String, String>(postParams));
        String form = post == null ? "" : params2String(post);
        if (method == GET && form.length() > 0) {
            query = query.length() > 0 ? query + "&" + form : form;
            form = "";
        }
        if (query.length() > 0) {
            full += (full.contains("?") ? "&" : "?") + query;
        }
        VolleyRequest request = new VolleyRequest(full, form.getBytes(StandardCharsets.UTF_8));
        request.setTag(tag);
        request.setShouldCache(shouldCache);
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1f));
        q.add(request);
        return lastId.incrementAndGet();
    }

    private static LDHttpError toError(VolleyError e) {
        String message;
        if (e.networkResponse != null) {
            message = "HTTP " + e.networkResponse.statusCode;
        } else if (e instanceof TimeoutError) {
            message = "请求超时";
        } else if (e instanceof ParseError) {
            message = "无法解析服务器返回的数据";
        } else {
            message = "网络连接失败";
        }
        return new LDHttpError(message, e);
    }

    private class VolleyRequest extends Request<LDHttpResponse<T>> {
        private final byte[] body;

        VolleyRequest(String url, byte[] body) {
            super(method, url, null);
            this.body = body;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers;
        }

        @Override
        public String getBodyContentType() {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }

        @Override
        public byte[] getBody() {
            return method == GET ? null : body;
        }

        @Override
        protected Response<LDHttpResponse<T>> parseNetworkResponse(NetworkResponse response) {
            try {
                return Response.success(parseResponseBytes(response), HttpHeaderParser.parseCacheHeaders(response));
            } catch (RuntimeException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(LDHttpResponse<T> response) {
            if (listener != null) {
                listener.onRequestComplete(response);
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            if (listener != null) {
                listener.onRequestComplete(createResponseOnError(toError(error)));
            }
        }
    }
}
