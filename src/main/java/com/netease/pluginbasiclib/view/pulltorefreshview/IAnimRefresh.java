/*
 * Contract for moving and animating the header and footer: following finger moves, animating into
 * refresh or load position, animating back, and hiding them from an initial velocity.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

public interface IAnimRefresh
{
    void scrollHeadByMove(float moveY);

    void scrollBottomByMove(float moveY);

    void animHeadToRefresh();

    void animBottomToLoad();

    void animHeadBack(boolean refreshEnd);

    void animBottomBack(boolean refreshEnd);

    /**
     * @param initV0 初速度
     */
    void animHeadHideByVy(int initV0);

    /**
     * @param initV0 初速度
     */
    void animBottomHideByVy(int initV0);
}
