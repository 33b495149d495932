/*
 * LinearLayout header implementing IHeaderView that inflates a logo image and a background image
 * and spins the background with a rotate animation. A flag set by the pull callbacks gates the
 * spin: pulling clears the flag and stops any spin, releasing sets it, and startAnim starts the
 * rotation only after a release. onFinish and reset stop the spin, and both images can be swapped
 * at any time.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.a.a.R;

public class RefreshHeaderView extends LinearLayout implements IHeaderView
{
    private ImageView refreshLogo;
    private ImageView refreshBg;

    private Animation rotateRefreshAni;

    /**
     * True only between onPullReleasing and the next onPullingDown, so startAnim does nothing
     * during an ongoing pull.
     */
    private boolean isPullReleasing = false;

    public RefreshHeaderView(Context context)
    {
        super(context);
        init();
    }

    public RefreshHeaderView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public RefreshHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        View view = View.inflate(getContext(), R.layout.basicres_refresh_header, null);
        refreshLogo = (ImageView) view.findViewById(R.id.basicres_iv_logo);
        refreshBg = (ImageView) view.findViewById(R.id.basicres_iv_bg);
        rotateRefreshAni = AnimationUtils.loadAnimation(getContext(), R.anim.basicres_refresh_rotate);

        // The child is inflated with no parent, so it gets explicit wrap-content params centred by
        // gravity before being added.
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(view);
    }

    public void setLogoResource(@DrawableRes int resId)
    {
        refreshLogo.setImageResource(resId);
    }

    public void setBgResource(@DrawableRes int resId)
    {
        refreshBg.setImageResource(resId);
    }

    @Override
    public View getView()
    {
        return this;
    }

    @Override
    public void onPullingDown(float curY, float headMaxHeight, float yRatioOfHeadMax)
    {
        isPullReleasing = false;
        refreshBg.clearAnimation();

    }

    @Override
    public void onPullReleasing(float curY, float headMaxHeight, float yRatioOfHeadMax)
    {
        isPullReleasing = true;
    }


    @Override
    public void startAnim(float maxVelocity, float yRatioOfHeadMax)
    {
        if (isPullReleasing)
        {
            refreshBg.startAnimation(rotateRefreshAni);
        }
    }

    @Override
    public void onFinish(OnAnimEndListener endListener)
    {
        if (endListener != null)
        {
            // The listener runs synchronously before the spin is cleared, so the caller is told of
            // the end at once; a null listener is skipped.
            endListener.onAnimEnd();
        }
        refreshBg.clearAnimation();
    }

    @Override
    public void reset()
    {
        refreshBg.clearAnimation();
    }
}
