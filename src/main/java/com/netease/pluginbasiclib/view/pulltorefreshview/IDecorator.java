/*
 * Contract for one link in a touch-handling chain. The first three methods take a raw MotionEvent
 * and return a boolean. The finger callbacks receive gestures already split into down, scroll,
 * fling and up, with deltas, velocities and raw coordinates.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.view.MotionEvent;

/**
 * 层叠式责任链
 */

public interface IDecorator
{
    boolean dispatchTouchEvent(MotionEvent ev);

    boolean interceptTouchEvent(MotionEvent ev);

    boolean dealTouchEvent(MotionEvent e);

    void onFingerDown(MotionEvent e);

    /**
     * 手指滑动
     *
     * @param e1        开始事件
     * @param e2        当前事件
     * @param distanceX 需要监听的事件更新delta
     */
    void onFingerScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY, float rawX, float rawY);

    void onFingerFling(MotionEvent e1, MotionEvent e2, float vX, float vY);

    void onFingerUp(MotionEvent e, boolean isLongPressed);

}
