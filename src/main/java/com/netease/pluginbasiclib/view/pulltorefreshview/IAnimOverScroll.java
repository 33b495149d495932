/*
 * Contract for animating top or bottom over-scroll from an initial velocity and a duration.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

public interface IAnimOverScroll
{
    void animOverScrollTop(float initV0, int duration);

    void animOverScrollBottom(float initV0, int duration);
}
