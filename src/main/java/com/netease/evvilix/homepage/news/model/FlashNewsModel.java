/*
 * Connects the flash news feed to every callback registered on the BaseModel: two HTTP requests
 * made through NewsService, and one socket subscription through SocketPushManager. First-page
 * answers reach onFlashNewsListResponse, later pages reach onLoadMoreFlashNewsListResponse, and
 * pushed items reach onSocket. The caller decides when pushes flow by pairing subscribeSocket with
 * unSubscribeSocket.
 */
package com.netease.evvilix.homepage.news.model;

import com.netease.evvilix.homepage.news.contract.FlashNewsContract.FlashNewsListeners.FlashNewsListener;
import com.netease.evvilix.http.response.DiscoverFlashNewsListResponse;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItemPush;
import com.netease.evvilix.service.NewsService;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.netease.pluginbasiclib.socket.Subscriber;
import com.netease.pluginbasiclib.socket.Topic;

/**
 * Requests pages of the flash news list, and while subscribed takes the new and changed items
 * pushed on "news_flash"; every answer and push goes to all callbacks.
 */
public class FlashNewsModel extends BaseModel<FlashNewsListener> {

    /**
     * The topic and the subscriber are fields, so unsubscribeTopic gets the very objects that
     * subscribeTopic registered.
     */
    private final Topic topic = new Topic("news_flash");

    /** A message that is no item is logged and dropped. */
    private final Subscriber subscriber = new Subscriber() {
        @Override
        public void onReceive(String message) {
            DiscoverNewsFlashNewsItemPush push;
            try {
                // deserialize may throw on text that is not a valid item, and the catch keeps that
                // exception from leaving onReceive.
                push = JsonSerializer.getInstance().deserialize(message, DiscoverNewsFlashNewsItemPush.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // A null result is dropped as well, so listeners never receive a null push.
            if (push != null) {
                for (FlashNewsListener listener : getCallBacks()) {
                    listener.onSocket(push);
                }
            }
        }
    };

    /** The first page. */
    public void requestFlashNewsList() {
        // All four paging arguments are null, so no size, anchor id, direction or create time is
        // sent for the first page.
        NewsService.getInstance().queryFlashNewsList(null, null, null, null,
                new NPMService.NPMHttpServiceListener<DiscoverFlashNewsListResponse>() {
                    @Override
                    public void onServiceHttpRequestComplete(DiscoverFlashNewsListResponse response) {
                        // The response is handed on without any check, so each listener must
                        // handle a failed answer itself.
                        for (FlashNewsListener listener : getCallBacks()) {
                            listener.onFlashNewsListResponse(response);
                        }
                    }
                });
    }

    /**
     * The page after the item with this id and create time (direction "1"); size may be null.
     */
    public void requestLoadMoreFlashNewsList(String size, String id, String direction, String createTime) {
        // Unlike the news list, this list sends the anchor's create time along with its id.
        NewsService.getInstance().queryFlashNewsList(size, id, direction, createTime,
                new NPMService.NPMHttpServiceListener<DiscoverFlashNewsListResponse>() {
                    @Override
                    public void onServiceHttpRequestComplete(DiscoverFlashNewsListResponse response) {
                        for (FlashNewsListener listener : getCallBacks()) {
                            listener.onLoadMoreFlashNewsListResponse(response);
                        }
                    }
                });
    }

    /**
     * Every call to subscribeSocket should be matched by a call to unSubscribeSocket, or pushes
     * keep reaching the listeners.
     */
    public void subscribeSocket() {
        SocketPushManager.getInstance().subscribeTopic(topic, subscriber);
    }

    public void unSubscribeSocket() {
        SocketPushManager.getInstance().unsubscribeTopic(topic, subscriber);
    }
}
