/*
 * Fetches calendar news for a date over HTTP and takes pushed calendar items from a socket topic,
 * passing every result to all callbacks registered on the base model. A request's reply goes to
 * onSuccess or onFail, and each pushed message that parses goes to onSocket. Pushes arrive only
 * between resumeSubscription and pauseSubscription, which the caller must pair.
 */
package com.netease.evvilix.homepage.news.model;

import com.netease.evvilix.homepage.news.contract.CalendarEventContract.CalendarModelContract;
import com.netease.evvilix.homepage.news.contract.CalendarEventContract.CalendarModelContract.CalendarModelCallback;
import com.netease.evvilix.model.HomePageCalendarNews;
import com.netease.evvilix.service.HomeActivityService;
import com.netease.evvilix.service.param.GetHomepageCalendarNewsParam;
import com.netease.evvilix.service.response.NPMGetCalendarNewsResponse;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.netease.pluginbasiclib.socket.Subscriber;
import com.netease.pluginbasiclib.socket.Topic;

import java.util.List;

public class CalendarEventModel extends BaseModel<CalendarModelCallback> implements CalendarModelContract {

    @Override
    public void getCalendarNews(String date) {
        GetHomepageCalendarNewsParam param = new GetHomepageCalendarNewsParam(date);
        HomeActivityService.getInstance().queryCalendarNews(param, new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse npmServiceResponse) {
                // The cast assumes the service completes this query with a calendar response; any
                // other response type would throw here.
                handleCalendarResponse(((NPMGetCalendarNewsResponse) npmServiceResponse));
            }

            public void handleCalendarResponse(NPMGetCalendarNewsResponse response) {
                // On success the returned list is handed on as is; otherwise the return code and
                // error text go to every registered callback.
                if (response.isSuccess()) {
                    handleSuccess(response.getRet());
                } else {
                    handleError(response.getRetCode(), response.getErrorDesc());
                }
            }
        });
    }

    private void handleSuccess(List<HomePageCalendarNews> list) {
        for (CalendarModelCallback callBack : getCallBacks()) {
            callBack.onSuccess(list);
        }
    }

    private void handleError(int code, String desc) {
        for (CalendarModelCallback callback : getCallBacks()) {
            callback.onFail(code, desc);
        }
    }

    private void handleSocket(HomePageCalendarNews news) {
        for (CalendarModelCallback callback : getCallBacks()) {
            callback.onSocket(news);
        }
    }

    /**
     * The topic and subscriber are created once per model instance, so pauseSubscription passes
     * the same pair that resumeSubscription registered.
     */
    Topic topic = new Topic("news_finance");

    Subscriber subscriber = new Subscriber(){
        @Override
        public void onReceive(String message) {
            try {
                // A message that fails to parse is printed and dropped, and a null result is
                // skipped, so callbacks only ever see parsed items.
                HomePageCalendarNews news = JsonSerializer.getInstance().deserialize(message, HomePageCalendarNews.class);
                if (news != null) {
                    handleSocket(news);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void resumeSubscription() {
        SocketPushManager.getInstance().subscribeTopic(topic,subscriber);
    }

    @Override
    public void pauseSubscription() {
        SocketPushManager.getInstance().unsubscribeTopic(topic,subscriber);
    }
}
