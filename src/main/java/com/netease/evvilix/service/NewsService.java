package com.netease.evvilix.service;

import com.netease.evvilix.http.response.DiscoverFlashNewsListResponse;
import com.netease.evvilix.http.response.DiscoverNewsListResponse;
import com.netease.pluginbasiclib.http.service.NPMService;

import java.util.HashMap;
import java.util.Map;

/**
 * The news and flash news lists, newest first, a page at a time. Without a cursor the first page
 * comes back; with one (the last item's id, and for flash news its create time) and direction "1",
 * the items after it. Arguments left null are not sent, and the server then picks the page size.
 */
public class NewsService extends NPMService {
    private static NewsService instance = null;

    private NewsService() {
    }

    public static NewsService getInstance() {
        if (instance == null) {
            instance = new NewsService();
        }
        return instance;
    }

    public long queryNewsList(String size, String id, String direction,
                              NPMHttpServiceListener<DiscoverNewsListResponse> listener) {
        return requestPath("news/queryNewsList.do", pageParams(size, id, direction, null),
                DiscoverNewsListResponse.class, listener);
    }

    public long queryFlashNewsList(String size, String id, String direction, String createTime,
                                   NPMHttpServiceListener<DiscoverFlashNewsListResponse> listener) {
        return requestPath("news/queryFlashNewsList.do", pageParams(size, id, direction, createTime),
                DiscoverFlashNewsListResponse.class, listener);
    }

    private static Map<String, Object> pageParams(String size, String id, String direction, String createTime) {
        Map<String, Object> params = new HashMap<String, Object>();
        putIfSet(params, "size", size);
        putIfSet(params, "id", id);
        putIfSet(params, "direction", direction);
        putIfSet(params, "createTime", createTime);
        return params;
    }

    private static void putIfSet(Map<String, Object> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
