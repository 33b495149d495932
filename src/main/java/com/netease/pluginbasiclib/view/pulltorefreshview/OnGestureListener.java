package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.view.MotionEvent;

/**
 * onUp carries the long-press flag, so there is no separate long-press callback.
 */
public interface OnGestureListener
{
    void onDown(MotionEvent e);

    /**
     * 按滑过的距离scroll
     *
     * @param e1        开始事件
     * @param e2        当前事件
     * @param distanceX 监听在下的delta
     * @param distanceY 没有监听的事件
     */
    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onFling(MotionEvent e1, MotionEvent e2, float vX, float vY);

    // MotionEvent.ACTION_UP + isLongPressed
    void onUp(MotionEvent e, boolean isLongPressed);

}
