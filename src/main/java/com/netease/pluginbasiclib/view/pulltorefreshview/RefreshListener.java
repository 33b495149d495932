package com.netease.pluginbasiclib.view.pulltorefreshview;

/**
 * 刷新监听接口
 * {@link RefreshHeaderView}
 * {@link LoadMoreBottom}
 */

public interface RefreshListener
{
    /** 下拉中 */
    void onPullingDown();

    /** 上拉中 */
    void onPullingUp();

    /** 下拉释放 */
    void onPullDownReleasing();

    /** 刷新操作 */
    void onRefresh();

    /** 加载操作 */
    void onLoadMore();

    /** 刷新结束 */
    void onFinishRefresh();

    /** 刷新被取消 */
    void onRefreshCancel();

    /** 移动回调 */
    void onMove();
}
