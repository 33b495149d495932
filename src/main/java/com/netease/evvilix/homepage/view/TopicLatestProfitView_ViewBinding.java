/*
 * Connects TopicLatestProfitView's card container and its header click to views in the inflated
 * layout, and undoes both in unbind. The header listener forwards each click to viewProfit. unbind
 * clears the references so the view can no longer be reached through this binder, and it may run
 * only once.
 */
package com.netease.evvilix.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.ylzt.app.R;

public class TopicLatestProfitView_ViewBinding implements Unbinder {
    static LedeIncementalChange $ledeIncementalChange;
    private TopicLatestProfitView target;
    private View                  profitClickView;

    @UiThread
    public TopicLatestProfitView_ViewBinding(final TopicLatestProfitView target, View source) {
        this.target = target;
        // Required lookups fail with an error naming the quoted field or method when the id is
        // missing from the layout or has the wrong type.
        target.mProfitList = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.lv_latest_profit,
                "field 'mProfitList'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.llHomepageProfit, "method 'viewProfit'");
        this.profitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void doClick(View clicked) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1344179058, new Object[]{clicked})) {
                    $ledeIncementalChange.accessDispatch(this, -1344179058, clicked);
                    return;
                }
                target.viewProfit(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1830443043, new Object[0]);
        } else if (this.target == null) {
            // Calling unbind a second time throws instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            TopicLatestProfitView target = this.target;
            this.target = null;
            target.mProfitList = null;
            // Removing the listener drops the anonymous listener's captured reference to target.
            this.profitClickView.setOnClickListener(null);
            this.profitClickView = null;
        }
    }
}
