/*
 * Callback passed to IHeaderView.onFinish to be told when finishing ends.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

public interface OnAnimEndListener
{
    void onAnimEnd();
}
