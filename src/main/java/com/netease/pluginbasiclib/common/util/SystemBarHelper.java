package com.netease.pluginbasiclib.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, icon mode and sizes. From Android 5 the window paints the bar itself; on
 * 4.4 the bar is made translucent and a coloured view of its height is laid under it.
 */
public class SystemBarHelper {

    private static final String TAG_STATUS_BAR_VIEW = "SystemBarHelper.statusBarView";

    /**
     * Lets the content draw under the status bar, which keeps a black veil of {@code alpha}
     * (0 clear, 1 black).
     */
    public static void immersiveStatusBar(Window window, float alpha) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.argb(Math.round(clamp(alpha) * 255), 0, 0, 0));
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Paints the status bar in {@code color}. */
    public static void tintStatusBar(Window window, int color) {
        tintStatusBar(window, color, 0f);
    }

    /** Paints the status bar in {@code color} under a black veil of {@code alpha}. */
    public static void tintStatusBar(Activity activity, int color, float alpha) {
        tintStatusBar(activity.getWindow(), color, alpha);
    }

    private static void tintStatusBar(Window window, int color, float alpha) {
        int tinted = blackVeil(color, clamp(alpha));
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(tinted);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) window.getDecorView();
            View bar = decor.findViewWithTag(TAG_STATUS_BAR_VIEW);
            if (bar == null) {
                bar = new View(window.getContext());
                bar.setTag(TAG_STATUS_BAR_VIEW);
                decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(window.getContext())));
            }
            bar.setBackgroundColor(tinted);
        }
    }

    /**
     * Dark status bar icons (for a light bar) when {@code darkMode}, light icons otherwise.
     * Android 6 and later only.
     */
    @TargetApi(23)
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Moves a view's content below a status bar that the content is drawn under: adds the bar's
     * height to its top padding (and to a fixed height).
     */
    public static void setPadding(Context context, View view) {
        if (Build.VERSION.SDK_INT >= 19 && view != null) {
            int statusBarHeight = getStatusBarHeight(context);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /** The height of the on-screen navigation bar; 0 on a device with hardware keys. */
    public static int getNavigationBarHeight(Context context) {
        if (ViewConfiguration.get(context).hasPermanentMenuKey()) {
            return 0;
        }
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static float clamp(float alpha) {
        return Math.max(0f, Math.min(1f, alpha));
    }

    private static int blackVeil(int color, float alpha) {
        float keep = 1f - alpha;
        return Color.argb(Color.alpha(color), Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep), Math.round(Color.blue(color) * keep));
    }
}
