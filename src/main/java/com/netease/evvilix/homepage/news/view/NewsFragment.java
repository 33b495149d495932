/*
 * Hosts a pull-to-refresh news list whose data lives in NewsPresenter. The fragment binds views,
 * forwards refresh, load-more and item clicks to the presenter, and switches between the list,
 * empty, error and loading layouts when the presenter calls back through NewsContract.NewsView.
 * Setup is lazy: the root view is inflated once and reused, and views, listeners and the first
 * refresh run only on the first lazyLoad that finds the fragment prepared and visible.
 * isRefreshing and isLoading allow only one refresh and one load-more to be in flight at a time;
 * the matching finish callbacks clear them.
 */
package com.netease.evvilix.homepage.news.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.homepage.news.contract.NewsContract;
import com.netease.evvilix.homepage.news.presenter.NewsPresenter;
import com.netease.evvilix.homepage.news.view.adapter.NewsAdapter;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.LazyLoadBaseFragment;
import com.netease.pluginbasiclib.view.pulltorefreshview.LoadMoreBottom;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshListenerAdapter;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;
import com.ylzt.app.R;

@RequiresPresenter(NewsPresenter.class)
public class NewsFragment extends LazyLoadBaseFragment<NewsPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener, NewsContract.NewsView {

    private View rootView;
    private RefreshView refreshView;
    private LoadMoreBottom loadMoreBottom;
    private ListView mListView;
    private NewsAdapter adapter;
    private ViewGroup layoutNetworkError;
    private ViewGroup layoutLoading;
    private ViewGroup layoutEmpty;

    private boolean isRefreshing;
    private boolean isLoading;

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    @TransformedDCSDK
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is inflated only once, so a recreated view shows the same list and state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news, container, false);
            isPrepared = true;
            lazyLoad();
        }
        // A reused root view may still be attached to its previous container, and a view can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return Monitor.onFragmentViewCreated(rootView, this, "com.netease.ntespm.homepage.news.view.NewsFragment",
                null, null, null);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void lazyLoad() {
        // Setup runs once, and only after the view exists and the fragment is visible; later calls
        // return early.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        bindViews(rootView);
        setListener();
        init();
        mHasLoadedOnce = true;
    }

    @Override
    protected void bindViews(View view) {
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        // The adapter wraps the presenter's list, so notifyDataSetChanged shows the presenter's
        // changes without data being passed here.
        adapter = new NewsAdapter(getContext(), getPresenter().getListData());
        // This must follow the adapter's creation, because enableLastSecondLaunch calls into the
        // adapter.
        enableLastSecondLaunch(true);
        mListView.setAdapter(adapter);

        layoutNetworkError = (ViewGroup) rootView.findViewById(R.id.layout_common_network_error);
        layoutLoading = (ViewGroup) rootView.findViewById(R.id.layout_common_loading);
        layoutEmpty = (ViewGroup) rootView.findViewById(R.id.layout_common_empty);

        refreshView = (RefreshView) rootView.findViewById(R.id.refresh_view);
        loadMoreBottom = new LoadMoreBottom(mContext);
        refreshView.setBottomView(loadMoreBottom);
    }

    @Override
    protected void setListener() {
        layoutNetworkError.findViewById(R.id.click_to_refresh).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        refreshView.setEnableRefresh(true);
        refreshView.setEnableLoadMore(true);
        refreshView.setAutoLoadMore(true);
        refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                doRefresh();
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Repeated auto load-more triggers are dropped until onLoadMoreDataFinish or
                // resetLoadMore clears isLoading.
                if (!isLoading) {
                    isLoading = true;
                    getPresenter().loadMoreData();
                }
            }
        });

    }

    @Override
    protected void init() {
        doRefresh();
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            // The error view's retry control starts a refresh and switches to the loading layout.
            case R.id.click_to_refresh: {
                doRefresh();
                showLoading();
            }
        }
        Monitor.onViewClickEnd(null);
    }

    @Override
    @TransformedDCSDK
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Monitor.onItemClick(parent, view, position, id)) {
            Monitor.onItemClickEnd(null, null, 0, 0L);
            return;
        }
        getPresenter().onItemClick(position);
        Monitor.onItemClickEnd(null, null, 0, 0L);
    }

    /**
     * Passes -2 to the adapter when enabled and 1 when disabled; the adapter interprets the
     * values.
     */
    private void enableLastSecondLaunch(boolean enable) {
        if (enable) {
            adapter.setLoadMoreState(-2);
        } else {
            adapter.setLoadMoreState(1);
        }
    }

    private void doRefresh() {
        // A refresh already in progress makes this call a no-op until onDataRefreshFinish clears
        // the flag.
        if (!isRefreshing) {
            isRefreshing = true;
            getPresenter().refreshData();
        }
    }

    @Override
    public void onDataRefreshFinish() {
        isRefreshing = false;
        refreshView.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreDataFinish(boolean hasMore, boolean dataChanged) {
        isLoading = false;
        // Without more data, load-more stays disabled until resetLoadMore turns it back on. When
        // both hasMore and dataChanged are true, finishLoadMore is called twice.
        if (hasMore){
            refreshView.finishLoadMore();
        }else {
            enableLastSecondLaunch(false);
            refreshView.setEnableLoadMore(false);
        }
        if (dataChanged) {
            adapter.notifyDataSetChanged();
            refreshView.finishLoadMore();
        }
    }

    @Override
    public void resetLoadMore() {
        isLoading = false;
        refreshView.setEnableLoadMore(true);
        enableLastSecondLaunch(true);
    }

    @Override
    public void showLiveInfo(boolean empty) {
        if (empty) {
            mListView.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        }

        layoutNetworkError.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        mListView.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);

        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.GONE);
    }

    /**
     * The four layouts are shown one at a time: here only the loading layout is visible.
     */
    public void showLoading() {
        mListView.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);

        layoutNetworkError.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
    }
}
