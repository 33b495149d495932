/*
 * Single-method callback told when a refresh is cancelled.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

/**
 * 刷新取消监听
 */

public interface RefreshCancelListener
{
    void onRefreshCancel();

}
