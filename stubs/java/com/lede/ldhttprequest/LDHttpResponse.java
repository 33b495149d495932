/*
 * Stand-in for the maker's HTTP library (com.lede.ldhttprequest): what a request hands its
 * listener, the parsed object or the error, with the answer's headers.
 */
package com.lede.ldhttprequest;

import java.util.Map;

public class LDHttpResponse<T> {

    private T object;
    private LDHttpError httpError;
    private Map<String, String> headers;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    /** The error, or null when the request got an answer it could read. */
    public LDHttpError getHttpError() {
        return httpError;
    }

    public void setHttpError(LDHttpError httpError) {
        this.httpError = httpError;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
