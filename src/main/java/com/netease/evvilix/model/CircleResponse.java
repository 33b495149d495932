package com.netease.evvilix.model;

import java.util.Map;

/**
 * What an image upload reports to its callback: the parsed answer and the caller's own extras
 * (path, request id, ...) handed back unchanged.
 */
public class CircleResponse {
    private Map<String, Object> extraParams;
    private Object responseJson;

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public Object getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(Object responseJson) {
        this.responseJson = responseJson;
    }
}
