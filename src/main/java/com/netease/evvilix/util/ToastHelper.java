/*
 * Shows toasts either through the standard Toast.makeText or, when useCustomToast is set, through
 * a Toast whose view is a styled TextView that is built once and reused while it stays reachable.
 * The two-argument showToast defaults to a long duration. The three-argument form turns its flag
 * into a Toast duration and picks the path. Each toast goes through Monitor.showToast, and each
 * method first offers the call to the static $ledeIncementalChange hook, skipping its own body
 * when the hook handles it.
 */
package com.netease.evvilix.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.Tools;
import com.ylzt.app.R;

import java.lang.ref.WeakReference;

public class ToastHelper {

    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Global switch read on each three-argument showToast call; false keeps the platform's default
     * toast look.
     */
    public static boolean useCustomToast = false;
    /**
     * Held weakly so the cached view does not keep its Context alive; once it is collected, the
     * next custom toast builds a new one.
     */
    private static WeakReference<TextView> cachedTextView;

    public static void showToast(Context context, String text, boolean isLong) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange
                .isNeedPatch(
                        null,
                        -1673202554,
                        new Object[] { context,
                                text,
                                isLong })) {
            $ledeIncementalChange
                    .accessDispatch(
                            null,
                            -1673202554,
                            new Object[] { context,
                                    text,
                                    isLong });
        } else {
            int duration = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            if (useCustomToast) {
                showToastWithDuration(context, text, duration);
            } else {
                Monitor.showToast(Toast.makeText(context, text, duration));
            }
        }
    }

    public static void showToast(Context context, String text) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange
                .isNeedPatch(
                        null,
                        -1439449074,
                        new Object[] { context,
                                text })) {
            $ledeIncementalChange
                    .accessDispatch(
                            null,
                            -1439449074,
                            new Object[] { context,
                                    text });
        } else {
            showToast(context, text, true);
        }
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange
                .isNeedPatch(
                        null,
                        -1673218891,
                        new Object[] { context,
                                text,
                                duration })) {
            $ledeIncementalChange
                    .accessDispatch(
                            null,
                            -1673218891,
                            new Object[] { context,
                                    text,
                                    duration });
        } else {
            // Any exception is swallowed, so a failure simply shows no toast.
            try {
                TextView textView;
                // The empty branch reuses the cached view as it is; only its text is updated
                // below.
                if (cachedTextView != null && (textView = cachedTextView.get()) != null) {

                } else {
                    textView = new TextView(context);
                    // Padding comes out as 15dp horizontally and 8dp vertically, with a 30dp
                    // minimum height, all converted through Tools.getPixelByDip.
                    int paddingBig = Tools.getPixelByDip(context, 8);
                    int paddingSmall = Tools.getPixelByDip(context, 15);
                    textView.setPadding(paddingSmall, paddingBig, paddingSmall, paddingBig);
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setMinHeight(Tools.getPixelByDip(context, 30));
                    textView.setText(text);
                    textView.setTextColor(context.getResources().getColor(R.color.text_color_white));
                    cachedTextView = new WeakReference<>(textView);
                }
                // A new Toast is made each time even though the view is shared. setText runs again
                // here because a reused view still holds the previous message.
                Toast toast = new Toast(context);
                textView.setText(text);
                toast.setView(textView);
                toast.setDuration(duration);
                Monitor.showToast(toast);
            } catch (Exception e) {
            }

        }
    }
}
