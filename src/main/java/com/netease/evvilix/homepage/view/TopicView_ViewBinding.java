/*
 * Assigns TopicView's mContent from the liveList child of the source view and sets it back to null
 * on unbind. No listeners are attached, so unbind only clears the field.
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

public class TopicView_ViewBinding implements Unbinder {
  static LedeIncementalChange $ledeIncementalChange;
  private TopicView target;

  @UiThread
  public TopicView_ViewBinding(TopicView target, View source) {
    this.target = target;

    // Throws if liveList is missing or is not a LinearLayout.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.liveList, "field 'mContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
      $ledeIncementalChange.accessDispatch(this, -1830443043);
      return;
    }
    TopicView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mContent = null;
  }
}
