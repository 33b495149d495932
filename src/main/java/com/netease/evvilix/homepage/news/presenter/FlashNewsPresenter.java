/*
 * Keeps the flash-news list the view shows, filling it from full refreshes and paged loads through
 * the model, and patching it in place from socket pushes while the presenter is resumed. Each
 * change to the list reruns prepareTimeGap so the date-header flags stay in step with the order.
 * When a push or a load-more reply cannot be applied to the current list, the presenter falls back
 * to a full refresh and sets needMoveToFirst, so the next refresh reply scrolls the view to the
 * top. It also builds the share intent for a single item.
 */
package com.netease.evvilix.homepage.news.presenter;

import android.content.Intent;
import android.util.Log;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.homepage.news.contract.FlashNewsContract;
import com.netease.evvilix.homepage.news.model.FlashNewsModel;
import com.netease.evvilix.http.response.DiscoverFlashNewsListResponse;
import com.netease.evvilix.main.activity.ShareBaseActivity;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItem;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItemPush;
import com.netease.ntespmmvp.presenter.Presenter;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.List;

public class FlashNewsPresenter extends Presenter<FlashNewsContract.FlashNewsView>
        implements FlashNewsContract.FlashNewsListeners.FlashNewsListener {

    private static final String TAG = "FlashNewsPresenter";

    /**
     * getListData returns this same list object, so the view reads changes made here directly.
     */
    private List<DiscoverNewsFlashNewsItem> data = new ArrayList<>();

    private FlashNewsModel model = new FlashNewsModel();

    /**
     * Set when a refresh is started as a fallback; read and cleared by the next refresh reply,
     * whether that reply succeeds or fails.
     */
    private boolean needMoveToFirst;

    public FlashNewsPresenter(){
        // Registering here routes the model's list replies and socket pushes into the listener
        // methods below.
        model.addCallBack(this);
    }

    public List<DiscoverNewsFlashNewsItem> getListData() {
        return data;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes are subscribed only while resumed and unsubscribed again in onPause.
        model.subscribeSocket();
    }

    @Override
    protected void onPause() {
        super.onPause();
        model.unSubscribeSocket();
    }

    public void onShareClick(int position) {
        if(getView() == null){
            Log.e("mvp", "fatal error, get view is null");
            return;
        }
        // Out-of-range positions, including every position when the list is empty, are ignored.
        if(position < 0 || position > data.size() - 1){
            return;
        }
        DiscoverNewsFlashNewsItem item = data.get(position);
        if (item != null) {
            Galaxy.doEvent("LIVE_NEWS","快讯分享");
            // The share link is a fixed base with the item's id appended; the item's content
            // serves as both body and timeline title, and the weibo text joins a resource prefix,
            // the content and the link.
            String newsUrl = "http://news.example/t/flashnews/" +  item.getId();
            String newsShareTitle = getView().getViewContext().getResources().getString(R.string.news_share_title);
            String newsTimeLineTitle = item.getContent();
            String newsContent = item.getContent();
            String weiboContent = getView().getViewContext().getResources().getString(R.string.news_weibo_content) + item.getContent() + newsUrl;
            Intent intent = new Intent();
            intent.setClass(getView().getViewContext(), ShareBaseActivity.class);
            intent.putExtra(ShareBaseActivity.getUrlExtraKey(), newsUrl);
            intent.putExtra(ShareBaseActivity.getContentExtraKey(), newsContent);
            intent.putExtra(ShareBaseActivity.getTitleExtraKey(), newsShareTitle);
            intent.putExtra("timeLineTitle", newsTimeLineTitle);
            intent.putExtra("weiboContent", weiboContent);
            intent.putExtra("notSendWeiboPic", true);
            // Lets the share screen start even when the view's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getView().getViewContext().startActivity(intent);
        }


    }

    public void refreshData(){
        model.requestFlashNewsList();
    }

    public void loadMoreData(){
        if(data.size() == 0){
            return;
        }
        DiscoverNewsFlashNewsItem lastItem = data.get(data.size() - 1);
        // The last item's id and create time serve as the paging cursor, which is why an empty
        // list makes no request.
        model.requestLoadMoreFlashNewsList(null, String.valueOf(lastItem.getId()), "1", lastItem.getCreateTime());
    }

    @Override
    public void onFlashNewsListResponse(DiscoverFlashNewsListResponse response) {
        if(getView() == null){
            Log.e("mvp", "fatal error, get view is null");
            return;
        }

        // A failed or empty refresh keeps whatever is already shown; the error view appears only
        // when nothing is loaded.
        if(!response.isSuccess() || response.getRet() == null || response.getRet().size() == 0){
            if(data.size() == 0) {
                getView().showNetworkError();
            }
        }else {
            List<DiscoverNewsFlashNewsItem> loadData = response.getRet();
            if(loadData.size() != 0) {
                data.clear();
                data.addAll(loadData);
                prepareTimeGap();
                getView().showLiveInfo(false);
            }

            // Only replies to fallback refreshes scroll the view to the top.
            if (needMoveToFirst) {
                getView().moveToFirst(false);
            }
        }

        getView().onDataRefreshFinish();
        // Clearing after every reply means a failed fallback refresh does not carry its scroll
        // request over to a later refresh.
        needMoveToFirst = false;
    }

    @Override
    public void onLoadMoreFlashNewsListResponse(DiscoverFlashNewsListResponse response) {
        if(getView() == null){
            Log.e("mvp", "fatal error, get view is null");
            return;
        }
        if(!response.isSuccess() || response.getRet() == null){

            // A 401 reply reports the load as finished with false and 401, then starts a full
            // refresh that will scroll to the top; other failures report true with their return
            // code.
            if (response.getRetCode() == 401) {
                getView().onLoadMoreDataFinish(false,401);
                refreshData();
                needMoveToFirst = true;
            } else {
                getView().onLoadMoreDataFinish(true,response.getRetCode());
            }
        }else {
            List<DiscoverNewsFlashNewsItem> loadData = response.getRet();
            // New items are appended after the existing ones; an empty page reports false with 200
            // and leaves the data unchanged.
            if(loadData.size() != 0) {
                data.addAll(loadData);
                prepareTimeGap();
                getView().onLoadMoreDataFinish(true,200);
            }else{
                getView().onLoadMoreDataFinish(false,200);
            }
        }

    }

    /**
     * Gap 1 marks the first item and each item whose month or day of the month differs from the
     * item before it, and all others get 0. Example: items from the 3rd, 3rd and 2nd get 1, 0, 1. This must rerun
     * after every change to data.
     */
    private void prepareTimeGap(){
        if (data.size() == 0) {
            return;
        }

        // Resetting every flag first clears stale headers left by inserts, removals or reordering.
        for(DiscoverNewsFlashNewsItem item:data){
            item.setGap(0);
        }

        // With a single item the pairwise loop below does not run, so that item is marked here.
        if (data.size() == 1) {
            data.get(0).setGap(1);
        }

        for (int i = 0; i < data.size() - 1; i++) {
            DiscoverNewsFlashNewsItem dataItem = data.get(i);
            DiscoverNewsFlashNewsItem gapCompareItem = data.get(i + 1);
            if(i == 0){
                dataItem.setGap(1);
            }
            if(gapCompareItem.getmCreateTime().getMonth() != dataItem.getmCreateTime().getMonth()
                    || gapCompareItem.getmCreateTime().getDate() != dataItem.getmCreateTime().getDate()){
                gapCompareItem.setGap(1);
            }
        }

    }

    @Override
    public void onSocket(DiscoverNewsFlashNewsItemPush message) {
        if(getView() == null){
            Log.e("mvp", "fatal error, get view is null");
            return;
        }
        // Pushes are ignored while the view is not ready; insert status 1 adds, 2 updates, and any
        // other value does nothing.
        if (!getView().isReadyForPush() || message==null){
            return;
        }

        switch (message.getInserStatus()){
            case 1:
                handleAddPushData(message);
                break;
            case 2:
                handleUpdatePushData(message);
                break;
            default:
                break;
        }

    }

    private void handleAddPushData(DiscoverNewsFlashNewsItemPush message){
        if(getView() == null){
            Log.e("mvp", "fatal error, get view is null");
            return;
        }
        // With nothing loaded yet, an added push is dropped rather than triggering a refresh.
        if (data.size() == 0) {
            return;
        }
        boolean needChange = false;
        // The push goes on top only when the list holds the item whose id is one below the pushed
        // id. Example: pushed id 105 is inserted if id 104 is present; otherwise the list is
        // refreshed from the server and scrolled to the top.
        int newsIndex = message.getId() - 1;
        for (DiscoverNewsFlashNewsItem flashItem : data) {
            if(flashItem.getId() == newsIndex){
                needChange = false;
                break;
            }
            needChange = true;
        }
        if (needChange) {
            refreshData();
            needMoveToFirst = true;
            return;
        }
        data.add(0,wrapItem(message));
        prepareTimeGap();
        getView().showLiveInfo(false);
        getView().performListViewAdd();
    }

    private void handleUpdatePushData(DiscoverNewsFlashNewsItemPush message){
        if(getView() == null){
            Log.e("mvp", "fatal error, get view is null");
            return;
        }
        // Unlike an add, an update on an empty list, or for an id not in the list, triggers a
        // fallback refresh.
        if (data.size() == 0) {
            refreshData();
            needMoveToFirst = true;
            return;
        }

        int newsId = message.getId();
        boolean isExistPosition = false;
        int position = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == newsId) {
                isExistPosition = true;
                position = i;
                break;
            }
        }

        if (!isExistPosition) {
            refreshData();
            needMoveToFirst = true;
            return;
        }

        doUpdatePushData(message, position);

        prepareTimeGap();

        getView().showLiveInfo(false);
        getView().onDataRefreshFinish();
    }

    private void doUpdatePushData(DiscoverNewsFlashNewsItemPush message, int position) {
        boolean isNeedResort;

        DiscoverNewsFlashNewsItem oldItem = data.get(position);
        DiscoverNewsFlashNewsItem newItem = wrapItem(message);

        // Only a changed create time moves the item; otherwise the pushed copy replaces the old
        // one at the same index.
        isNeedResort = oldItem.getmCreateTime().compareTo(newItem.getmCreateTime()) != 0;

        if (isNeedResort) {
            data.remove(position);
            boolean findNewPosition = false;
            for (int i = 0; i < data.size(); i++) {
                // The item is reinserted before the first one whose create time is not later than
                // its own, keeping newer items first. Example: times 10, 8, 5 with the 8 changed
                // to 9 become 10, 5 after removal, then 10, 9, 5. If every remaining item is
                // newer, it is appended.
                if (data.get(i).getmCreateTime().compareTo(newItem.getmCreateTime()) <= 0) {
                    findNewPosition = true;
                    data.add(i, newItem);
                    break;
                }
            }
            if (!findNewPosition) {
                data.add(newItem);
            }
        } else {
            data.set(position, newItem);
        }
    }

    /**
     * The gap flag is not copied; prepareTimeGap sets it after each add or update.
     */
    private DiscoverNewsFlashNewsItem wrapItem(DiscoverNewsFlashNewsItemPush message) {
        if (message == null) {
            return null;
        }
        DiscoverNewsFlashNewsItem flashNewsItem = new DiscoverNewsFlashNewsItem();
        flashNewsItem.setId(message.getId());
        flashNewsItem.setContent(message.getContent());
        flashNewsItem.setImportance(message.getImportance());
        flashNewsItem.setCreateTime(message.getCreateTime());
        flashNewsItem.setUpdateTime(message.getUpdateTime());
        flashNewsItem.setTagList(message.getTagList());
        flashNewsItem.setmCreateTime(message.getmCreateTime());
        flashNewsItem.setmUpdateTime(message.getmUpdateTime());
        return flashNewsItem;
    }
}
