/*
 * Wraps a caller's view in a dialog styled with DatePickerDialog. The Builder holds the content
 * view, and create sets that view as the new dialog's content. setGravity then changes the
 * window's current attributes to place the dialog.
 */
package com.netease.evvilix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ylzt.app.R;

/**
 * A full-width dialog around a date picker view; {@link #setGravity(int)} places it (at the bottom
 * for the financing pages).
 */
public class DatePickerDialog extends Dialog {

    public DatePickerDialog(Context context) {
        super(context, R.style.DatePickerDialog);
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        // Width is set to MATCH_PARENT on every call, so the dialog spans the full width whatever
        // gravity is given.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public static class Builder {
        private final Context context;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        /** The dialog's content. */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public DatePickerDialog create() {
            DatePickerDialog dialog = new DatePickerDialog(context);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
