/*
 * Contract for a header view driven by downward pulls; unlike IBottomView, onFinish takes an
 * OnAnimEndListener to be told when finishing is done.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.view.View;

public interface IHeaderView
{
    View getView();

    void onPullingDown(float curY, float headMaxHeight, float yRatioOfHeadMax);

    void startAnim(float maxVelocity, float yRatioOfHeadMax);

    void onPullReleasing(float curY, float headMaxHeight, float yRatioOfHeadMax);

    void onFinish(OnAnimEndListener endListener);

    void reset();
}
