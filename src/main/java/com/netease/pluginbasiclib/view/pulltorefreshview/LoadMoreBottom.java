/*
 * LinearLayout footer implementing IBottomView that inflates a layout holding a progress bar and a
 * hint text. setState switches between showing the hint with a state-specific string and showing
 * the progress bar while loading. Pull callbacks drive it: pulling up moves to the ready state and
 * releasing moves to loading. Margin, height and visibility helpers edit the inflated child
 * directly.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.R;

public class LoadMoreBottom extends LinearLayout implements IBottomView
{
    /** 正常状态 */
    public static final int STATE_NORMAL = 0;
    /** 释放开始加载 */
    public static final int STATE_READY = 1;
    /** 正在加载状态 */
    public static final int STATE_LOADING = 2;
    /** 全部加载完毕 */
    public static final int STATE_COMPLETE = 3;

    private View mLayout;
    private View mProgressBar;
    private TextView mHintView;

    /**
     * Last state applied by setState. It starts at STATE_NORMAL, so a first setState(STATE_NORMAL)
     * returns early and leaves the layout's default text and visibility as inflated.
     */
    private int mState = STATE_NORMAL;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;
    private static final int ROTATE_ANIM_DURATION = 180;

    public LoadMoreBottom(Context context)
    {
        super(context);
        initView(context);
    }

    public LoadMoreBottom(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化控件
     */
    private void initView(Context context)
    {
        // 布局
        mLayout = LayoutInflater.from(context).inflate(R.layout.basicres_vw_footer, null);
        // Inflating with a null parent gives no layout params, so LinearLayout params are set here
        // before adding; every later cast of mLayout's params relies on this.
        mLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mLayout);

        mProgressBar = mLayout.findViewById(R.id.basicres_footer_progressbar);
        mHintView = (TextView) mLayout.findViewById(R.id.basicres_footer_hint_text);

        // Pivots of 0.5 relative to self rotate about the centre; fillAfter keeps the final angle
        // after each 180 ms run.
        mRotateUpAnim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);

    }

    /**
     * 设置状态
     */
    public void setState(int state)
    {
        // Repeating the current state is a no-op, so callers can invoke this on every pull move
        // without resetting the text.
        if (state == mState)
        {
            return;
        }
        // Only STATE_LOADING shows the progress bar; every other state shows the hint. INVISIBLE
        // keeps the hidden widget's space, unlike GONE in normal() and loading().
        if (state == STATE_LOADING)
        {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintView.setVisibility(View.INVISIBLE);
        }
        else
        {
            mHintView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        switch (state)
        {
            case STATE_NORMAL:
                mHintView.setText(R.string.basicres_footer_hint_load_normal);
                break;
            case STATE_READY:
                if (mState != STATE_READY)
                {
                    mHintView.setText(R.string.basicres_footer_hint_load_ready);
                }
                break;
            // Loading sets no text because the hint is hidden.
            case STATE_LOADING:
                break;
            case STATE_COMPLETE:
                mHintView.setText(R.string.basicres_order_complete);
                break;
            default:
        }

        mState = state;
    }

    /**
     * 获取底部边距
     */
    public int getBottomMargin()
    {
        return ((LayoutParams) mLayout.getLayoutParams()).bottomMargin;
    }

    /**
     * 设置底部边距,负值忽略
     */
    public void setBottomMargin(int height)
    {
        if (height < 0)
            return;
        LayoutParams lp = (LayoutParams) mLayout.getLayoutParams();
        lp.bottomMargin = height;
        // Setting the edited params back requests a new layout, so the margin takes effect.
        mLayout.setLayoutParams(lp);
    }

    /**
     * 正常状态
     */
    public void normal()
    {
        // Unlike setState, this uses GONE and leaves mState unchanged, so a later setState to the
        // stored state still returns early.
        mHintView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 加载中状态
     */
    public void loading()
    {
        mHintView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏footerView
     */
    public void hide()
    {
        LayoutParams lp = (LayoutParams) mLayout.getLayoutParams();
        lp.height = 0;
        mLayout.setLayoutParams(lp);
    }

    /**
     * 显示footerView
     */
    public void show()
    {
        LayoutParams lp = (LayoutParams) mLayout.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mLayout.setLayoutParams(lp);
    }

    @Override
    public View getView()
    {
        // Returns this wrapper LinearLayout rather than the inflated child.
        return this;
    }

    @Override
    public void onPullingUp(float curY, float headMaxHeight, float yRatioOfHeadMax)
    {
        // Ignores distance and ratio, so any upward pull shows the ready hint.
        setState(STATE_READY);
    }

    @Override
    public void startAnim(float maxVelocity, float yRatioOfHeadMax)
    {

    }

    @Override
    public void onPullReleasing(float curY, float headMaxHeight, float yRatioOfHeadMax)
    {
        // Release switches straight to the progress bar, however far the footer was pulled.
        setState(STATE_LOADING);
    }

    @Override
    public void onFinish()
    {

    }

    @Override
    public void reset()
    {

    }

    /**
     * Shows the footer at wrap-content height with no bottom margin and the complete text, and
     * clears its click listener.
     */
    private void setFull()
    {
        setBottomMargin(0);
        show();
        setState(STATE_COMPLETE);
        setOnClickListener(null);

    }
}
