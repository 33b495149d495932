package com.netease.evvilix.util.picturecrop;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the crop screen. A subclass that sets fullScreen before onCreate gets a screen with no
 * title bar and no status bar. Background jobs started through CropUtil listen to the activity
 * bound with bindActivity and end their progress dialog when it is destroyed.
 */
public class CropImage extends Activity {
    /** Set before onCreate for a screen without title and status bar. */
    protected boolean fullScreen;

    private final List<Runnable> destroyListeners = new ArrayList<>();
    private Application.ActivityLifecycleCallbacks lifecycle;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Follows the activity's lifecycle: once it is destroyed, the destroy listeners run. */
    protected void bindActivity(final Activity activity) {
        final Application application = activity.getApplication();
        if (lifecycle != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycle);
        }
        lifecycle = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed != activity) {
                    return;
                }
                application.unregisterActivityLifecycleCallbacks(this);
                for (Runnable listener : new ArrayList<>(destroyListeners)) {
                    listener.run();
                }
                destroyListeners.clear();
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        };
        application.registerActivityLifecycleCallbacks(lifecycle);
    }

    void addDestroyListener(Runnable listener) {
        destroyListeners.add(listener);
    }

    void removeDestroyListener(Runnable listener) {
        destroyListeners.remove(listener);
    }

    /** Lets a hot patch of this class call Activity's onCreate. */
    public Object _access$super(Object target, int methodId, Object[] args) {
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        }
        return null;
    }
}
