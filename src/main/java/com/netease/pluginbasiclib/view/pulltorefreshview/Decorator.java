/*
 * Abstract base for stacked touch handlers implementing IDecorator; it stores its two constructor
 * arguments, a PullToRefreshLayout.CoContext and a wrapped IDecorator, for subclasses.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

public abstract class Decorator implements IDecorator
{
    protected PullToRefreshLayout.CoContext cp;
    protected IDecorator decorator;


    public Decorator(PullToRefreshLayout.CoContext cp, IDecorator decorator)
    {
        this.cp = cp;
        this.decorator = decorator;
    }
}
