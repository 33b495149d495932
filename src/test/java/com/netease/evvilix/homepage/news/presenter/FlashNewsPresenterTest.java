/*
 * Checks how the flash news presenter marks where each day starts in a list. Four items are passed
 * straight to onFlashNewsListResponse, and the gap value set on each item is read back in list
 * order. The view is a dynamic proxy that returns true for every method returning boolean and null
 * for all others, so the presenter runs without a real screen.
 */
package com.netease.evvilix.homepage.news.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.netease.evvilix.homepage.news.contract.FlashNewsContract;
import com.netease.evvilix.http.response.DiscoverFlashNewsListResponse;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashNewsPresenterTest {

    @Test
    public void aDateBreakStartsEachDayOfTheMonthAlsoAWeekApart() {
        // takeView comes before the response so that the presenter has a view to report to when it
        // handles it.
        FlashNewsPresenter presenter = new FlashNewsPresenter();
        // A screen that takes everything; pushes are welcome.
        presenter.takeView((FlashNewsContract.FlashNewsView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FlashNewsContract.FlashNewsView.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : null));

        // The items are in newest-first order, and each has only its creation time set.
        List<DiscoverNewsFlashNewsItem> items = new ArrayList<>();
        // Sundays the 10th and the 3rd of one month, then a Saturday.
        for (String time : new String[]{"2024-03-10 10:00:00", "2024-03-10 08:00:00", "2024-03-03 09:00:00",
                "2024-03-02 23:00:00"}) {
            DiscoverNewsFlashNewsItem item = new DiscoverNewsFlashNewsItem();
            item.setCreateTime(time);
            items.add(item);
        }
        DiscoverFlashNewsListResponse response = new DiscoverFlashNewsListResponse();
        // The presenter gets a response with return code 200 and the four items in the order
        // given.
        response.setRetCode(200);
        response.setRet(items);
        presenter.onFlashNewsListResponse(response);

        List<Integer> gaps = new ArrayList<>();
        for (DiscoverNewsFlashNewsItem item : presenter.getListData()) {
            gaps.add(item.getGap());
        }
        // The first item opens a day, and the second shares its day. The third and fourth each
        // start a new day. The third is exactly a week after the first two, so a comparison by
        // weekday alone would give 0 there.
        assertEquals("[1, 0, 1, 1]", gaps.toString());
    }
}
