/*
 * Receives pull progress from a PullToRefreshLayout: ongoing and released pulls in each direction,
 * each with a ratio value. It is also told of refresh and load requests, their completion, and
 * their cancellation.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

public interface PullListener
{
    /** 下拉中 */
    void onPullingDown(PullToRefreshLayout parent, float yRatioOfheadMax);

    /** 上拉中 */
    void onPullingUp(PullToRefreshLayout parent, float yRatioOfHeadMax);

    /** 下拉释放 */
    void onPullDownReleasing(PullToRefreshLayout parent, float yRatioOfheadMax);

    /** 上拉释放 */
    void onPullUpReleasing(PullToRefreshLayout parent, float yRatioOfHeadMax);

    /** 刷新操作 */
    void onRefresh(PullToRefreshLayout parent);

    /** 加载操作 */
    void onLoadMore(PullToRefreshLayout parent);

    void onFinishRefresh();

    void onFinishLoadMore();

    void onRefreshCanceled();

    void onLoadmoreCanceled();
}
