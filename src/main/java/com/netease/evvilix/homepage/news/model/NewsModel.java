package com.netease.evvilix.homepage.news.model;

import com.netease.evvilix.homepage.news.contract.NewsContract.NewsListeners.NewsListener;
import com.netease.evvilix.http.response.DiscoverNewsListResponse;
import com.netease.evvilix.service.NewsService;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.service.NPMService;

/**
 * Requests pages of the news list and hands every answer, failed ones included, to all callbacks.
 */
public class NewsModel extends BaseModel<NewsListener> {

    /** The first page. */
    public void requestNewsList() {
        NewsService.getInstance().queryNewsList(null, null, null,
                new NPMService.NPMHttpServiceListener<DiscoverNewsListResponse>() {
                    @Override
                    public void onServiceHttpRequestComplete(DiscoverNewsListResponse response) {
                        for (NewsListener listener : getCallBacks()) {
                            listener.onNewsListResponse(response);
                        }
                    }
                });
    }

    /**
     * The page after the item with this id (direction "1"); size may be null. The news list pages
     * by id alone, so createTime is not sent.
     */
    public void requestLoadMoreNewsList(String size, String id, String direction, String createTime) {
        NewsService.getInstance().queryNewsList(size, id, direction,
                new NPMService.NPMHttpServiceListener<DiscoverNewsListResponse>() {
                    @Override
                    public void onServiceHttpRequestComplete(DiscoverNewsListResponse response) {
                        for (NewsListener listener : getCallBacks()) {
                            listener.onLoadMoreNewsListResponse(response);
                        }
                    }
                });
    }
}
