package com.netease.evvilix.homepage.news.contract;

import com.netease.evvilix.http.response.DiscoverNewsListResponse;

/**
 * The news list: what its presenter tells the screen, and what the model answers.
 */
public interface NewsContract {

    interface NewsView {
        void onDataRefreshFinish();

        /**
         * hasMore is false once a page came back empty; dataChanged is false when the request
         * failed.
         */
        void onLoadMoreDataFinish(boolean hasMore, boolean dataChanged);

        void resetLoadMore();

        void showLiveInfo(boolean empty);

        void showNetworkError();
    }

    interface NewsListeners {
        interface NewsListener {
            void onNewsListResponse(DiscoverNewsListResponse response);

            void onLoadMoreNewsListResponse(DiscoverNewsListResponse response);
        }
    }
}
