/*
 * Stand-in for the maker's service library (com.lede.service): the base of services that start
 * LD HTTP requests and hear back with the parsed object and the error.
 */
package com.lede.service;

import com.lede.ldhttprequest.LDHttpError;
import com.lede.ldhttprequest.LDHttpRequest;
import com.lede.ldhttprequest.LDHttpResponse;
import com.lede.ldhttprequest.LDHttpResponseListener;

public class LDHttpService {

    /** Hears the outcome of a request on the main thread: the object (may be null) and the error (null on success). */
    public interface LDHttpServiceListener<T> {
        void onServiceHttpRequestComplete(T response, LDHttpError error);
    }

    /** Starts the request; the listener (may be null) gets its outcome. Returns the request's id. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public long startHttpRequest(LDHttpRequest request, final LDHttpServiceListener listener) {
        request.setListener(new LDHttpResponseListener<Object>() {
            @Override
            public void onRequestComplete(LDHttpResponse<Object> response) {
                if (listener != null) {
                    listener.onServiceHttpRequestComplete(response.getObject(), response.getHttpError());
                }
            }
        });
        return request.start();
    }
}
