package com.netease.pluginbasiclib.swipbackhelper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one {@link SwipeBackPage} per living activity, in the order they were created, so a page
 * can reach the page below it. Activities call onCreate, onPostCreate and onDestroy from their own
 * lifecycle methods.
 */
public final class SwipeBackHelper {

    private static final List<SwipeBackPage> PAGES = new ArrayList<>();

    private SwipeBackHelper() {
    }

    public static void onCreate(Activity activity) {
        if (getCurrentPage(activity) == null) {
            PAGES.add(new SwipeBackPage(activity));
        }
    }

    public static void onPostCreate(Activity activity) {
        SwipeBackPage page = getCurrentPage(activity);
        if (page != null) {
            page.onPostCreate();
        }
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = getCurrentPage(activity);
        if (page != null) {
            PAGES.remove(page);
        }
    }

    /**
     * The activity's page, or null when onCreate was not called for it.
     */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        for (SwipeBackPage page : PAGES) {
            if (page.activity == activity) {
                return page;
            }
        }
        return null;
    }

    /**
     * The nearest page created before this one whose activity is still alive, or null.
     */
    static SwipeBackPage getPrePage(SwipeBackPage page) {
        for (int i = PAGES.indexOf(page) - 1; i >= 0; i--) {
            Activity activity = PAGES.get(i).activity;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return PAGES.get(i);
            }
        }
        return null;
    }
}
