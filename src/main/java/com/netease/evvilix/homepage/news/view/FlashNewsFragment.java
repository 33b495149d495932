/*
 * Shows a list of flash news items with pull-to-refresh, paged loading and a floating date label
 * that follows the list as it scrolls. View setup waits until the fragment is both prepared and
 * visible. Data requests then go to FlashNewsPresenter, which answers through the FlashNewsView
 * methods to finish refreshes and loads, insert pushed items or switch among the list, empty,
 * network-error and loading panels. The isRefreshing and isLoading flags keep at most one refresh
 * and one load-more request pending, each cleared by its own finish callback. The label's text and
 * offset are derived from the on-screen dot positions of the first two visible rows.
 */
package com.netease.evvilix.homepage.news.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.homepage.news.contract.FlashNewsContract;
import com.netease.evvilix.homepage.news.presenter.FlashNewsPresenter;
import com.netease.evvilix.homepage.news.view.adapter.FlashNewsAdapter;
import com.netease.evvilix.view.NestedRefreshLayout;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.LazyLoadBaseFragment;
import com.ylzt.app.R;

/**
 * Description: 快讯模块
 */
@RequiresPresenter(FlashNewsPresenter.class)
public class FlashNewsFragment extends LazyLoadBaseFragment<FlashNewsPresenter>
        implements View.OnClickListener, FlashNewsContract.FlashNewsView, NestedRefreshLayout.OnRefreshListener
{

    /**
     * Same static hook as in the layout class: when it asks for a method id, it takes over that
     * method's call.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private static final String TAG = "FlashNewsFragment";

    private View rootView;

    private ViewGroup layoutNetworkError;
    private ViewGroup layoutLoading;
    private ViewGroup layoutEmpty;
    private FlashNewsContentLayout refreshView;
    private FlashNewsRecyclerView recyclerView;
    private TextView floatingDate;
    private FlashNewsAdapter adapter;

    /**
     * Screen y of the floating label's top and bottom, captured after a finished refresh; a
     * floatingTop of 0 means they have not been captured yet.
     */
    private int floatingTop;
    private int floatingBottom;
    /**
     * The label's top margin at capture time; the label is shifted by lowering topMargin below
     * this value and restored by setting it back.
     */
    private int saveMarginTop;
    private FrameLayout.LayoutParams floatingDateLP;

    /**
     * True while a refresh request is pending; it blocks duplicate refreshes and makes the list
     * swallow touches.
     */
    private boolean isRefreshing;
    /**
     * True while a load-more request is pending; cleared in onLoadMoreDataFinish.
     */
    private boolean isLoading;
    /**
     * Becomes true once lazyLoad has finished its one-time setup; reported by isReadyForPush.
     */
    private boolean isReadyForPush;

    @Override
    @TransformedDCSDK
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1126882532, new Object[]{inflater, container, savedInstanceState})) {
            return (View) $ledeIncementalChange.accessDispatch(this, -1126882532, inflater, container, savedInstanceState);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root is kept across view recreations, so inflation and the first lazyLoad
        // attempt happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_flash_news, container, false);
            isPrepared = true;
            lazyLoad();
        }
        // A reused root may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The view handed back to the framework is whatever Monitor.onFragmentViewCreated returns
        // for this root.
        return Monitor.onFragmentViewCreated(rootView, this, "com.netease.ntespm.homepage.news.view.FlashNewsFragment", null, null, null);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void lazyLoad() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1698977279, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1698977279);
            return;
        }
        // Proceeds only when the inherited isPrepared and isVisible flags are both set and setup
        // has not yet run. A call made before the fragment is visible does nothing and leaves
        // setup for a later call.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // Order matters: setListener and init use the fields that bindViews assigns, and init
        // starts the first refresh.
        bindViews(rootView);
        setListener();
        init();
        mHasLoadedOnce = true;
        isReadyForPush = true;
    }

    @Override
    protected void bindViews(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 102856090, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, 102856090, view);
            return;
        }
        // The adapter is built over the presenter's list object. adapterCallback is already set
        // because field initializers run before any lifecycle method.
        adapter = new FlashNewsAdapter(getContext(), getPresenter().getListData());
        adapter.setCallback(adapterCallback);
        recyclerView = (FlashNewsRecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        // With no item animator, the full-range notifyItemRangeChanged calls redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        layoutNetworkError = (ViewGroup) rootView.findViewById(R.id.layout_common_network_error);
        layoutLoading = (ViewGroup) rootView.findViewById(R.id.layout_common_loading);
        layoutEmpty = (ViewGroup) rootView.findViewById(R.id.layout_common_empty);
        refreshView = (FlashNewsContentLayout) rootView.findViewById(R.id.refresh_view);
        floatingDate = (TextView) rootView.findViewById(R.id.tv_floating_date);
    }

    @Override
    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
            return;
        }

        layoutNetworkError.findViewById(R.id.click_to_refresh).setOnClickListener(this);

        //下拉刷新相关
        refreshView.setRefreshListener(this);
        refreshView.setRefreshEnabled(true);

        //recyclerview滚动监听
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -727041372, new Object[]{v, event})) {
                    return (boolean) $ledeIncementalChange.accessDispatch(this, -727041372, v, event);
                }
                // Consuming every touch while a refresh is pending keeps the list from scrolling
                // or taking taps until onDataRefreshFinish clears the flag.
                if (isRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        doRefresh();
    }

    @TransformedDCSDK
    @Override
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }
        // When Monitor.onViewClick returns true the click is not handled here; onViewClickEnd is
        // called on both paths.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.click_to_refresh:

                // The retry button starts a refresh and switches to the loading panel. If a
                // refresh is already pending, doRefresh does nothing, but the loading panel is
                // still shown.
                doRefresh();
                showLoading();
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    @Override
    public void onRefresh(NestedRefreshLayout parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2127137326, new Object[]{parent})) {
            $ledeIncementalChange.accessDispatch(this, 2127137326, parent);
            return;
        }
        doRefresh();
    }

    public void doLoadMore() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -291252083, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -291252083);
            return;
        }
        if (!isLoading) {
            isLoading = true;
            getPresenter().loadMoreData();
        }
    }

    private void doRefresh() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1847846825, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1847846825);
            return;
        }
        // Repeated calls while a refresh is pending are dropped until onDataRefreshFinish clears
        // the flag.
        if (!isRefreshing) {
            isRefreshing = true;
            getPresenter().refreshData();
        }
    }

    @Override
    public void onDataRefreshFinish() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1068124756, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1068124756);
            return;
        }
        isRefreshing = false;

        refreshView.finishRefresh();
        // A finished refresh re-enables paging by clearing the no-more-data state, then rebinds
        // every row.
        adapter.setNoMoreData(false);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());

        // Measures the label once. Its on-screen top and bottom set the band that setFloatingDate
        // compares against. Lowering topMargin by one right after saving it makes the first
        // resetFloatingDatePos call see a difference, restore the saved margin and request a
        // layout.
        if (floatingTop == 0) {
            int[] location = new int[2];
            floatingDate.getLocationOnScreen(location);
            floatingTop = location[1];
            floatingBottom = location[1] + floatingDate.getHeight();
            floatingDateLP = (FrameLayout.LayoutParams) floatingDate.getLayoutParams();
            saveMarginTop = floatingDateLP.topMargin;
            floatingDateLP.topMargin--;
        }

        // An invisible label, as after an empty result, is positioned on a posted run so the list
        // has laid out the new data first; setFloatingDate is what makes it visible again.
        if (floatingDate.getVisibility() == View.INVISIBLE) {
            recyclerView.post(new Runnable() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void run() {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[]{})) {
                        $ledeIncementalChange.accessDispatch(this, 1548812690);
                        return;
                    }
                    setFloatingDate();
                }
            });
        }
    }
    @Override
    public void onLoadMoreDataFinish(boolean hasMore, int resultCode) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -897825523, new Object[]{hasMore, resultCode})) {
            $ledeIncementalChange.accessDispatch(this, -897825523, hasMore, resultCode);
            return;
        }
        // The flag is cleared before anything else, so even the early return below allows the next
        // load-more.
        isLoading = false;
        switch (resultCode) {
            // Code 200 is treated as success: hasMore false puts the adapter into its no-more-data
            // state, then all rows are rebound.
            case 200:
                if (!hasMore) {
                    adapter.setNoMoreData(true);
                }
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                break;
            default:
                // For any other code, a loading footer as the last visible row is handled as
                // follows. The footer is hidden and a removal is reported at the index equal to
                // the count read after hiding. Then, on a posted run, the footer is shown again
                // and inserted at the last index, so that row is laid out and bound afresh.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int position = layoutManager.findLastVisibleItemPosition();
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null && viewHolder instanceof FlashNewsAdapter.FlashNewsLoadingHolder) {
                    adapter.setHideFooter(true);
                    adapter.notifyItemRemoved(adapter.getItemCount());
                    recyclerView.post(new Runnable() {
                        static LedeIncementalChange $ledeIncementalChange;

                        @Override
                        public void run() {
                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[]{})) {
                                $ledeIncementalChange.accessDispatch(this, 1548812690);
                                return;
                            }
                            adapter.setHideFooter(false);
                            adapter.notifyItemInserted(adapter.getItemCount() - 1);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public Context getViewContext() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1973608083, new Object[]{})) {
            return (Context) $ledeIncementalChange.accessDispatch(this, 1973608083);
        }
        return getActivity() == null ? null : getActivity();
    }

    @Override
    public void moveToFirst(boolean smooth) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1224358455, new Object[]{smooth})) {
            $ledeIncementalChange.accessDispatch(this, -1224358455, smooth);
            return;
        }
        // Posting defers the scroll until pending adapter changes and layout on the view's message
        // queue have run.
        recyclerView.post(new Runnable() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void run() {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[]{})) {
                    $ledeIncementalChange.accessDispatch(this, 1548812690);
                    return;
                }
                if (smooth) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void performListViewAdd() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 764795172, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 764795172);
            return;
        }

        // Reports one new item at position 0 and rebinds the row that was first and now sits at 1.
        // Only when the list was showing its first item does it smooth-scroll to the top to reveal
        // the new row; otherwise the current view stays put. With no layout manager nothing is
        // reported.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager.findFirstVisibleItemPosition() == 0) { //滚动到了顶部
                adapter.notifyItemRangeInserted(0, 1);
                adapter.notifyItemChanged(1);
                moveToFirst(true);
            } else {
                adapter.notifyItemRangeInserted(0, 1);
                adapter.notifyItemChanged(1);
            }
        }
    }

    @Override
    public boolean isReadyForPush() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 169567797, new Object[]{})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 169567797);
        }
        return isReadyForPush;
    }

    private void setFloatingDate() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -10817571, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -10817571);
            return;
        }

        // Needs at least one item and a layout manager, and the row after the first visible one
        // must not be the last row. With 10 items, a first visible position of 7 passes (8 < 9)
        // but 8 does not (9 < 9), leaving the label unchanged.
        if (adapter.getItemCount() > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePos + 1 < adapter.getItemCount() - 1) {
                RecyclerView.ViewHolder viewHolderCurItem = recyclerView.findViewHolderForAdapterPosition(firstVisiblePos);
                RecyclerView.ViewHolder viewHolderNextItem = recyclerView.findViewHolderForAdapterPosition(firstVisiblePos + 1);
                // Both rows must be normal holders. If only the current one is, the label shows
                // the current date at its saved margin and its visibility is left alone.
                if (viewHolderCurItem != null && viewHolderCurItem instanceof FlashNewsAdapter.FlashNewsNormalHolder) {
                    if (viewHolderNextItem != null && viewHolderNextItem instanceof FlashNewsAdapter.FlashNewsNormalHolder) {
                        FlashNewsAdapter.FlashNewsNormalHolder holderCur = (FlashNewsAdapter.FlashNewsNormalHolder) viewHolderCurItem;
                        FlashNewsAdapter.FlashNewsNormalHolder holderNext = (FlashNewsAdapter.FlashNewsNormalHolder) viewHolderNextItem;
                        int[] locationCur = new int[2];
                        int[] locationNext = new int[2];
                        holderCur.dotView.getLocationOnScreen(locationCur);
                        holderNext.dotView.getLocationOnScreen(locationNext);

                        int curDotTop = locationCur[1];
                        int nextDotTop = locationNext[1];

                        if (holderNext.itemType == 1) { //下一个是具体要显示的快讯
                            // While the next item's dot lies in the label's band, the label is
                            // pushed up by how far the dot has entered it. With floatingTop 200,
                            // floatingBottom 240 and saveMarginTop 10, a dot at 225 gives offset
                            // 15 and topMargin -5, and a dot at 240 gives 0 and 10. A dot at 200
                            // or at 241 falls outside, and the label resets to the current date.
                            if (nextDotTop <= floatingBottom && nextDotTop >= floatingTop + 1) {//进入悬浮区域
                                int offset = floatingBottom - nextDotTop;
                                floatingDateLP.topMargin = saveMarginTop - offset;
                                floatingDate.requestLayout();
                            } else {//当前在想要显示的日期上方，一开始或者滚动到了下一日期上方
                                resetFloatingDatePos(holderCur.date);
                            }
                        } else {//都不符合的时候重置
                            resetFloatingDatePos(holderCur.date);
                        }

                        // The label is made visible only here, after its text or offset has been
                        // set.
                        if (floatingDate.getVisibility() == View.INVISIBLE) {
                            floatingDate.setVisibility(View.VISIBLE);
                        }
                    } else {//下一个还不是真正要显示的消息，说明当前处于一开始以及滚动到了下一日期上方
                        resetFloatingDatePos(((FlashNewsAdapter.FlashNewsNormalHolder) viewHolderCurItem).date);
                    }
                }
            }
        }
    }

    private void resetFloatingDatePos(String date) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1223875426, new Object[]{date})) {
            $ledeIncementalChange.accessDispatch(this, 1223875426, date);
            return;
        }

        // Sets the text only when it differs from date, and restores the saved margin with a
        // layout request only when it has drifted, so repeated scroll callbacks avoid needless
        // layout passes.
        if (!floatingDate.getText().equals(date)) {
            floatingDate.setText(date);
        }
        if (floatingDateLP.topMargin != saveMarginTop) {
            floatingDateLP.topMargin = saveMarginTop;
            floatingDate.requestLayout();
        }
    }

    @Override
    public void showLiveInfo(boolean showEmpty) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1963350090, new Object[]{showEmpty})) {
            $ledeIncementalChange.accessDispatch(this, -1963350090, showEmpty);
            return;
        }
        // Exactly one of the list, empty, network-error and loading panels ends up visible. An
        // empty result also hides the floating label; showing the list again does not reshow it,
        // which is left to setFloatingDate.
        if (showEmpty) {
            recyclerView.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            floatingDate.setVisibility(View.INVISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        }
        layoutNetworkError.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 69267742, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 69267742);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.GONE);
    }

    public void showLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1939039366, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 1939039366);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    // Lets a patch call the superclass implementation of onCreateView
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only onCreateView's id is mapped to a superclass call; any other id returns null.
        if (methodId == -1126882532) {
            return super.onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
        }
        return null;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 806944192, new Object[]{recyclerView, dx, dy})) {
                $ledeIncementalChange.accessDispatch(this, 806944192, recyclerView, dx, dy);
                return;
            }

            super.onScrolled(recyclerView, dx, dy);

            // Every scroll step recomputes the floating label from the visible rows.
            setFloatingDate();
        }
    };

    private FlashNewsAdapter.AdapterCallback adapterCallback = new FlashNewsAdapter.AdapterCallback() {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void onLoadMore() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1264026655, new Object[]{})) {
                $ledeIncementalChange.accessDispatch(this, -1264026655);
                return;
            }
            // Adapter requests go through doLoadMore, so repeated triggers while a load is pending
            // are ignored.
            doLoadMore();
        }

        @Override
        public void onShareClick2(int pos) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1690607564, new Object[]{pos})) {
                $ledeIncementalChange.accessDispatch(this, -1690607564, pos);
                return;
            }
            // The adapter position is passed unchanged to the presenter.
            getPresenter().onShareClick(pos);
        }
    };
}
