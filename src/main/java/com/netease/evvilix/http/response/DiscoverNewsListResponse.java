package com.netease.evvilix.http.response;

import com.netease.evvilix.model.DiscoverNewsNewsItem;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

/**
 * A page of news: {"ret":{"news":[...]}}. ret is never null, so a failed request still answers
 * getRet().getNews() (with null).
 */
public class DiscoverNewsListResponse extends NPMServiceResponse {
    private NewsList ret = new NewsList();

    public NewsList getRet() {
        return ret;
    }

    public void setRet(NewsList ret) {
        this.ret = ret;
    }

    public static class NewsList {
        private List<DiscoverNewsNewsItem> news;

        public List<DiscoverNewsNewsItem> getNews() {
            return news;
        }

        public void setNews(List<DiscoverNewsNewsItem> news) {
            this.news = news;
        }
    }
}
