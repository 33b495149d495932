/*
 * Connects TopicUGCView's content, hint bar, hint text and title fields to child views of the
 * source view, and sends clicks on layout_hint to its refreshUgc method. unbind clears the fields
 * and the listener, and a binding can be unbound only once.
 */
package com.netease.evvilix.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.ylzt.app.R;

public class TopicUGCView_ViewBinding implements Unbinder {
  static LedeIncementalChange $ledeIncementalChange;
  private TopicUGCView target;

  private View sourceView;

  @UiThread
  public TopicUGCView_ViewBinding(final TopicUGCView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes these lookups throw, with the target field
    // named in the message.
    target.content = Utils.findRequiredViewAsType(source, R.id.ugc_content, "field 'content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_hint, "field 'mMarketPush' and method 'refreshUgc'");
    target.mMarketPush = Utils.castView(view, R.id.layout_hint, "field 'mMarketPush'", LinearLayout.class);
    // Stored so that unbind can later detach the click listener from this exact view.
    sourceView = view;
    // Rapid repeat clicks are filtered by ButterKnife's debouncing listener before refreshUgc is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      static LedeIncementalChange $ledeIncementalChange;

      @Override
      public void doClick(View p0) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1344179058, new Object[]{p0})) {
          $ledeIncementalChange.accessDispatch(this, -1344179058, p0);
          return;
        }
        target.refreshUgc(p0);
      }
    });
    target.mHint = Utils.findRequiredViewAsType(source, R.id.important_hint, "field 'mHint'", TextView.class);
    target.mHomepageUgcTitle = Utils.findRequiredView(source, R.id.relHomepageUgcTitle, "field 'mHomepageUgcTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
      $ledeIncementalChange.accessDispatch(this, -1830443043);
      return;
    }
    TopicUGCView target = this.target;
    // target is nulled on the first unbind, so calling it twice throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // All four bound fields go back to null, leaving the target without references to its child
    // views.
    target.content = null;
    target.mMarketPush = null;
    target.mHint = null;
    target.mHomepageUgcTitle = null;

    // The hint bar's listener is removed so that later clicks do nothing.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
