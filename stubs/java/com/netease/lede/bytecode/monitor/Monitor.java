/*
 * Stand-in for the maker's data-collection monitor, whose hooks the byte-code rewriter put around
 * clicks, dialogs, toasts and pop-ups. Each hook does what the call it wraps does (show, dismiss)
 * and records nothing; the on... hooks never consume the event, so the app's handler always runs.
 */
package com.netease.lede.bytecode.monitor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

public final class Monitor {

    private Monitor() {
    }

    public static boolean onViewClick(View view) {
        return false;
    }

    public static void onViewClickEnd(View view) {
    }

    public static boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    public static void onItemClickEnd(AdapterView<?> parent, View view, int position, long id) {
    }

    public static boolean onCheckedChanged(RadioGroup group, int checkedId) {
        return false;
    }

    public static boolean onTouchEvent(View view, MotionEvent event) {
        return false;
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
    }

    public static void onDialogClickEnd(DialogInterface dialog, int which) {
    }

    public static View onFragmentViewCreated(View rootView, Fragment fragment, String className,
            Object arg1, Object arg2, Object arg3) {
        return rootView;
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    public static void dismissPopupWindow(PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
