/*
 * Implements every RefreshListener callback as an empty method, so subclasses override only the
 * events they need. It is declared abstract although it has no abstract method, so it can only be
 * used through a subclass.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

public abstract class RefreshListenerAdapter implements RefreshListener
{
    @Override
    public void onPullingDown()
    {

    }

    @Override
    public void onPullingUp()
    {

    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onLoadMore()
    {

    }

    @Override
    public void onPullDownReleasing()
    {

    }

    @Override
    public void onFinishRefresh()
    {

    }

    @Override
    public void onRefreshCancel()
    {

    }

    @Override
    public void onMove()
    {

    }
}
