package com.netease.evvilix.model;

/**
 * Keys of the extras a caller hands to an upload and gets back in its CircleResponse.
 */
public enum HttpParams {
    /** Integer telling the callback which request answered. */
    REQUEST_ID("request_id");

    private final String param;

    HttpParams(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
