/*
 * Keeps the news list the view shows, replacing it on a refresh and appending pages on load-more;
 * a clicked item opens through the app's URI service. The hasSetNoMore flag records that a
 * load-more returned an empty page, so the next successful refresh can reset the view's load-more
 * state.
 */
package com.netease.evvilix.homepage.news.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.homepage.news.contract.NewsContract;
import com.netease.evvilix.homepage.news.model.NewsModel;
import com.netease.evvilix.http.response.DiscoverNewsListResponse;
import com.netease.evvilix.model.DiscoverNewsNewsItem;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class NewsPresenter extends Presenter<NewsContract.NewsView>
        implements NewsContract.NewsListeners.NewsListener {

    private List<DiscoverNewsNewsItem> data = new ArrayList<>();

    private NewsModel model = new NewsModel();

    private boolean hasSetNoMore;

    public NewsPresenter(){
        model.addCallBack(this);
    }

    public void refreshData(){
        model.requestNewsList();
    }

    public void loadMoreData(){
        if(data.size() == 0){
            return;
        }
        DiscoverNewsNewsItem lastItem = data.get(data.size() - 1);
        // The last item's id is the paging cursor, so an empty list makes no request.
        model.requestLoadMoreNewsList(null, lastItem.getId(), "1", null);
    }

    public void onItemClick(int position){
        if(position < 0 || position > data.size() - 1){
            return;
        }
        DiscoverNewsNewsItem newsItem = data.get(position);
        // A click does nothing unless the item has a link, a title and a summary; the link is both
        // the URI opened and the web view's load address.
        if (TextUtils.isEmpty(newsItem.getWaplink()) || TextUtils.isEmpty(newsItem.getTitle()) || TextUtils.isEmpty(newsItem.getSummary())) {
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putString("WebViewLoadUrl", newsItem.getWaplink());
            mBundle.putString("news_share_title", newsItem.getTitle());
            mBundle.putBoolean("news_share", false);
            mBundle.putString("comeFrom","discoverNews");
            LDAppContext.getInstance().getUIBusService().openUri(newsItem.getWaplink(),mBundle);
        }
    }

    public List<DiscoverNewsNewsItem> getListData() {
        return data;
    }

    @Override
    public void onNewsListResponse(DiscoverNewsListResponse response) {
        if(getView() == null){
            Log.e("mvp", "fatal error, get view is null");
            return;
        }

        // A failed or empty refresh keeps the current list and shows the error view only when that
        // list is empty.
        if(!response.isSuccess() || response.getRet().getNews() == null || response.getRet().getNews().size() == 0){
            if(data.size() == 0) {
                getView().showNetworkError();
            }
        }else {
            // A refresh that returns items makes the earlier empty page stale, so the view's
            // load-more state is reset once and the flag cleared.
            if (hasSetNoMore) {
                getView().resetLoadMore();
                hasSetNoMore = false;
            }
            List<DiscoverNewsNewsItem> loadData = response.getRet().getNews();
            if(loadData.size() != 0) {
                data.clear();
                data.addAll(loadData);
                getView().showLiveInfo(false);
            }
        }
        getView().onDataRefreshFinish();
    }

    @Override
    public void onLoadMoreNewsListResponse(DiscoverNewsListResponse response) {
        if(getView() == null){
            Log.e("mvp", "fatal error, get view is null");
            return;
        }
        if(!response.isSuccess() || response.getRet().getNews() == null){
            // A failure reports true and false; a non-empty page is appended and reports true and
            // true; an empty page reports false and true and sets hasSetNoMore.
            getView().onLoadMoreDataFinish(true, false);
        }else {
            List<DiscoverNewsNewsItem> loadData = response.getRet().getNews();
            if(loadData.size() != 0) {
                data.addAll(loadData);
                getView().onLoadMoreDataFinish(true, true);
            }else{
                getView().onLoadMoreDataFinish(false, true);
                hasSetNoMore = true;
            }
        }
    }
}
