package com.netease.evvilix.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;
import com.netease.pluginbasiclib.http.service.NPMHttpURL;

import okhttp3.RequestBody;

/**
 * Registers the device for push over OkHttp, with the form of {@link BindPushTokenFormBuilder}.
 */
public class BindPushTokenOkRequest extends RequestBuilder {

    @Override
    public String getPath() {
        return NPMHttpURL.BASE_URL + NPMHttpURL.PUSH_TOKEN_BIND_PATH;
    }

    @Override
    public RequestBody post() {
        return new BindPushTokenFormBuilder().build();
    }
}
