/*
 * Fills TopicMarketView's image and title fields from the source view and routes clicks on the
 * card to its openUrl method. unbind undoes all three, clearing both fields and the listener.
 */
package com.netease.evvilix.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ylzt.app.R;

/**
 * Binding made by ButterKnife.bind for TopicMarketView. The click id is the literal of
 * TopicMarketView's @OnClick, 0x7f0f088f, which res/values/public.xml gives to
 * relHomepageMarket, the card of view_homepage_market. unbind may be called only once.
 */
public class TopicMarketView_ViewBinding implements Unbinder {
    private TopicMarketView target;
    private View            marketClickView;

    @UiThread
    public TopicMarketView_ViewBinding(final TopicMarketView target, View source) {
        this.target = target;
        // findRequiredViewAsType fails, naming the field in its message, when the id is missing or
        // the view has another type.
        target.mBg = Utils.findRequiredViewAsType(source, R.id.imgMarket, "field 'mBg'", ImageView.class);
        target.mMarketTitle = Utils.findRequiredViewAsType(source, R.id.marketTitle, "field 'mMarketTitle'", TextView.class);
        View view = Utils.findRequiredView(source, 2131691663, "method 'openUrl'");
        this.marketClickView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables them
        // after a handled click, so a double tap does not run openUrl twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.openUrl(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicMarketView target = this.target;
        // The field is read once into a local before it is cleared; a second unbind finds it null
        // and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mBg = null;
        target.mMarketTitle = null;
        // Removing the listener stops the card from holding target through the anonymous class.
        this.marketClickView.setOnClickListener(null);
        this.marketClickView = null;
    }
}
