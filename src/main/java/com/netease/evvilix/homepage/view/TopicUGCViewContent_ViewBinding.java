/*
 * ButterKnife binding for TopicUGCViewContent: the constructor looks up the required ugc_content
 * container and stores it in the target's content field, and unbind clears it. Unbind can run only
 * once.
 */
package com.netease.evvilix.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.ylzt.app.R;

public class TopicUGCViewContent_ViewBinding implements Unbinder {
    static LedeIncementalChange $ledeIncementalChange;
    private TopicUGCViewContent target;

    @UiThread
    public TopicUGCViewContent_ViewBinding(TopicUGCViewContent target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.ugc_content, "field 'content'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // If the patch object is set and asks to patch this method, the call is handed to
        // accessDispatch and the field is not cleared here.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
            TopicUGCViewContent target = this.target;
            if (target == null) {
                // A second unbind finds the target already cleared and fails.
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;

            target.content = null;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1830443043);
        }
    }
}
