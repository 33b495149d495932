package com.netease.evvilix.homepage.news.contract;

import android.content.Context;

import com.netease.evvilix.http.response.DiscoverFlashNewsListResponse;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItemPush;

/**
 * The flash news list: what its presenter tells the screen, and what the model answers (pages
 * and pushed items).
 */
public interface FlashNewsContract {

    interface FlashNewsView {
        void onDataRefreshFinish();

        /**
         * resultCode is the server's code (200 for an answer); hasMore is false when a page came
         * back empty or the list must be reloaded.
         */
        void onLoadMoreDataFinish(boolean hasMore, int resultCode);

        Context getViewContext();

        void moveToFirst(boolean smooth);

        /** An item was put at the top of the list. */
        void performListViewAdd();

        /** Pushed items are taken only once the list has loaded. */
        boolean isReadyForPush();

        void showLiveInfo(boolean showEmpty);

        void showNetworkError();
    }

    interface FlashNewsListeners {
        interface FlashNewsListener {
            void onFlashNewsListResponse(DiscoverFlashNewsListResponse response);

            void onLoadMoreFlashNewsListResponse(DiscoverFlashNewsListResponse response);

            void onSocket(DiscoverNewsFlashNewsItemPush message);
        }
    }
}
