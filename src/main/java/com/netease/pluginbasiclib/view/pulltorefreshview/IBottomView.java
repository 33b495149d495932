/*
 * Contract for a footer view driven by upward pulls: it supplies its View and receives pull,
 * release, animation, finish and reset callbacks.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.view.View;

public interface IBottomView
{
    View getView();

    void onPullingUp(float curY, float headMaxHeight, float yRatioOfHeadMax);

    void startAnim(float maxVelocity, float yRatioOfHeadMax);

    void onPullReleasing(float curY, float headMaxHeight, float yRatioOfHeadMax);

    void onFinish();

    void reset();
}
