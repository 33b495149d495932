/*
 * PullToRefreshLayout subclass whose methods pass straight to the parent, exposing refresh
 * controls under its own names such as finishRefresh and setEnableLoadMore. It also keeps the last
 * non-null refresh listener in a field.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RefreshView extends PullToRefreshLayout
{

    private RefreshListenerAdapter refreshListener;

    /**
     * 以代码的形式暴露接口给调用方。封装原来的接口
     */
    @Override
    public void setOnRefreshListener(RefreshListenerAdapter listener)
    {
        // A null listener is ignored, so the previously set adapter stays in the field and the
        // parent is not called.
        if (listener != null)
        {
            this.refreshListener = listener;
            super.setOnRefreshListener(refreshListener);
        }
    }


    public RefreshView(Context context)
    {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 界面初始化自动触发刷新数据方法,调用前需要调用{@link #setOnRefreshListener(RefreshListenerAdapter)}
     */
    @Override
    public void startRefresh()
    {
        super.startRefresh();
    }

    public void finishRefresh()
    {
        // Renamed pass-through: finishRefresh maps to the parent's finishRefreshing, and
        // finishLoadMore below maps to finishLoadmore.
        super.finishRefreshing();
    }

    public void finishLoadMore()
    {
        super.finishLoadmore();
    }

    @Override
    public void setTargetView(View target)
    {
        super.setTargetView(target);
    }

    @Override
    public void setHeaderView(IHeaderView headerView)
    {
        super.setHeaderView(headerView);
    }

    @Override
    public void addFixedExHeader(View headerView)
    {
        super.addFixedExHeader(headerView);
    }

    @Override
    public void setBottomView(IBottomView bottomView)
    {
        super.setBottomView(bottomView);
    }

    public void setEnableLoadMore(boolean enableLoadMore)
    {
        // Maps the camel-cased setEnableLoadMore to the parent's setEnableLoadmore.
        super.setEnableLoadmore(enableLoadMore);
    }

    @Override
    public void setEnableRefresh(boolean enableRefresh)
    {
        super.setEnableRefresh(enableRefresh);
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore)
    {
        super.setAutoLoadMore(autoLoadMore);
    }

}
