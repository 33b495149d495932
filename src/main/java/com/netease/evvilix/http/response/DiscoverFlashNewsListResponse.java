/*
 * Holds the parsed list of flash news items; unlike DiscoverNewsListResponse, ret starts null, so
 * a failed answer can give getRet() null.
 */
package com.netease.evvilix.http.response;

import com.netease.evvilix.model.DiscoverNewsFlashNewsItem;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

/**
 * A page of flash news, newest first.
 */
public class DiscoverFlashNewsListResponse extends NPMServiceResponse {
    private List<DiscoverNewsFlashNewsItem> ret;

    public List<DiscoverNewsFlashNewsItem> getRet() {
        return ret;
    }

    public void setRet(List<DiscoverNewsFlashNewsItem> ret) {
        this.ret = ret;
    }
}
