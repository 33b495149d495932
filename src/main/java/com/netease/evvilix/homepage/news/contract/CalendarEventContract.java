package com.netease.evvilix.homepage.news.contract;

import com.netease.evvilix.model.HomePageCalendarNews;

import java.util.List;

/**
 * The financial calendar's model: a day's events on request, and events pushed while subscribed.
 */
public interface CalendarEventContract {

    interface CalendarModelContract {
        /** date: the day, yyyyMMdd. */
        void getCalendarNews(String date);

        void resumeSubscription();

        void pauseSubscription();

        interface CalendarModelCallback {
            void onSuccess(List<HomePageCalendarNews> list);

            void onFail(int code, String desc);

            void onSocket(HomePageCalendarNews news);
        }
    }
}
