package com.netease.pluginbasiclib.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base class for the app's fragments. Subclasses inflate their layout in onCreateView and then call
 * bindViews, setListener and init in that order.
 */
public abstract class EVVILIXBaseFragment extends Fragment {

    /**
     * Looks up the views of the inflated layout.
     */
    protected abstract void bindViews(View view);

    /**
     * Sets the listeners on the views bound in bindViews.
     */
    protected abstract void setListener();

    /**
     * Loads the first data once the views and listeners are in place.
     */
    protected abstract void init();

    /**
     * True while the fragment is added to a running activity and has its view, so views and the
     * activity may be used.
     */
    protected boolean checkState() {
        Activity activity = getActivity();
        return isAdded() && activity != null && !activity.isFinishing() && getView() != null;
    }

    /**
     * Makes the view take every touch its children leave, so touches on empty parts of this
     * fragment never reach views lying behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void addOnTouchListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    protected void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }
}
