/*
 * Connects TopicLiveView's count, title and background fields, and its card click, to the inflated
 * layout, then clears them again in unbind. Clicks reach openUrl through a
 * DebouncingOnClickListener, so taps that come close together are dropped before the view's own
 * double-click check. unbind nulls the target and every bound field and detaches the listener;
 * after that the view's fields are null, and a second unbind throws.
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

import com.netease.lede.patchbase.LedeIncementalChange;
import com.ylzt.app.R;

public class TopicLiveView_ViewBinding implements Unbinder {
    static LedeIncementalChange $ledeIncementalChange;
    private TopicLiveView target;
    private View          liveClickView;

    @UiThread
    public TopicLiveView_ViewBinding(final TopicLiveView target, View source) {
        this.target = target;
        // Each lookup requires the id to exist and to be of the stated type; otherwise the error
        // message names the quoted field.
        target.mNumbers = (TextView) Utils.findRequiredViewAsType(source, R.id.numers, "field 'mNumbers'", TextView.class);
        target.mTilte = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'mTilte'", TextView.class);
        target.mBg = (ImageView) Utils.findRequiredViewAsType(source, R.id.liveBg, "field 'mBg'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.relHomepageLive, "method 'openUrl'");
        this.liveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void doClick(View clicked) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1344179058, new Object[]{clicked})) {
                    $ledeIncementalChange.accessDispatch(this, -1344179058, clicked);
                    return;
                }
                target.openUrl(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1830443043, new Object[0]);
        } else if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            TopicLiveView target = this.target;
            // target is cleared first, which marks the binder as spent before the remaining
            // cleanup steps run.
            this.target = null;
            target.mNumbers = null;
            target.mTilte = null;
            target.mBg = null;
            // Detaching the listener releases the target reference captured by the anonymous
            // listener.
            this.liveClickView.setOnClickListener(null);
            this.liveClickView = null;
        }
    }
}
