/*
 * Toasts inflate a new view on each call and show it centred. The public alert overloads fill in
 * defaults and funnel into one private method, which builds a CustomAlertDialog through its
 * Builder. Both that dialog and the loading dialog are shown only while canShow holds, but they
 * are returned either way, so callers can keep them for dismissing. The loading dialog and its
 * text view are created by the first show and kept in fields for later shows and for
 * dismissLoadingDialog.
 */
package com.netease.pluginbasiclib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.R;

/**
 * Toasts and dialogs in the app's own look, for one context. The loading dialog is one dialog per
 * instance: showing it again only changes its text, and one dismiss closes it.
 */
public class CustomDialogUtils {

    /** Icon types of {@link #showCustomToast}. */
    public static final int ICON_SUCCESS = 0;
    public static final int ICON_FAIL = 1;

    private final Context context;
    /**
     * Created on the first showLoadingDialog and reused after that. loadingText points into its
     * view.
     */
    private Dialog loadingDialog;
    private TextView loadingText;

    public CustomDialogUtils(Context context) {
        this.context = context;
    }

    /**
     * A centred toast with a success icon (ICON_SUCCESS) or a failure icon (any other type).
     */
    public void showCustomToast(int iconType, String text, int duration) {
        showToast(iconType == ICON_SUCCESS ? R.drawable.basicres_toast_success : R.drawable.basicres_toast_fail,
                text, duration);
    }

    public void showNoIconCustomToast(String text, int duration) {
        // An icon id of 0 tells showToast to hide the icon view.
        showToast(0, text, duration);
    }

    private void showToast(int icon, String text, int duration) {
        View view = View.inflate(context, R.layout.basicres_custom_toast, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.basicres_toast_icon);
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.basicres_toast_text)).setText(text);
        // Each call makes a new toast, and toasts shown earlier are not cancelled.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        // Centred with no x or y offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public Dialog showLoadingDialog(int strID, boolean cancelable, boolean canceledOnTouchOutside) {
        Dialog dialog = showLoadingDialog(context.getString(strID), cancelable);
        // Set after the other overload has forced outside touches off, so this value is the one
        // that holds.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public Dialog showLoadingDialog(String text, boolean cancelable) {
        // Built only once, so each later call just updates the same dialog with the newest text
        // and flags.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.basicres_LoadingDialog);
            View view = View.inflate(context, R.layout.basicres_dialog_loading, null);
            loadingText = (TextView) view.findViewById(R.id.basicres_loading_text);
            loadingDialog.setContentView(view);
        }
        loadingText.setText(text);
        loadingDialog.setCancelable(cancelable);
        // Always false here, and only the resource-id overload turns it back on afterwards.
        loadingDialog.setCanceledOnTouchOutside(false);
        // If the dialog is already showing, only its text and cancel flag change, so repeated
        // calls do not stack dialogs.
        if (!loadingDialog.isShowing() && canShow()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public void dismissLoadingDialog() {
        // Does nothing if no dialog was ever made or it is already hidden. The dialog is kept for
        // the next show.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The message with a single OK button.
     */
    public Dialog showErrorDialog(String errorMsg) {
        // With a null title and icon 0, CustomAlertDialog hides the whole title bar.
        return showAlertDialog(null, errorMsg);
    }

    public Dialog showErrorDialog(int resID) {
        return showErrorDialog(context.getString(resID));
    }

    /**
     * The title and message with a single OK button.
     */
    public Dialog showAlertDialog(CharSequence title, CharSequence message) {
        // The OK text comes from the library's string resource, with no listener, so the button
        // only dismisses.
        return showAlertDialog(title, message, context.getString(R.string.basicres_ok), null);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message, CharSequence okText,
                                  DialogInterface.OnClickListener okListener) {
        return showAlertDialog(title, message, okText, okListener, null, null);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message, CharSequence okText,
                                  DialogInterface.OnClickListener okListener, CharSequence cancelText,
                                  DialogInterface.OnClickListener cancelListener) {
        // The defaults are no icon, no cancel listener, cancelable, and not cancelled by a touch
        // outside.
        return showAlertDialog(title, message, 0, okText, okListener, cancelText, cancelListener, null, true, false);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message, CharSequence okText,
                                  DialogInterface.OnClickListener okListener, CharSequence cancelText,
                                  DialogInterface.OnClickListener cancelListener, boolean cancelable,
                                  boolean canceledOnTouchOutside) {
        return showAlertDialog(title, message, 0, okText, okListener, cancelText, cancelListener, null,
                cancelable, canceledOnTouchOutside);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message, int icon, CharSequence okText,
                                  DialogInterface.OnClickListener okListener, CharSequence cancelText,
                                  DialogInterface.OnClickListener cancelListener) {
        return showAlertDialog(title, message, icon, okText, okListener, cancelText, cancelListener, null, true, false);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message, CharSequence okText,
                                  DialogInterface.OnClickListener okListener, CharSequence cancelText,
                                  DialogInterface.OnClickListener cancelListener,
                                  DialogInterface.OnCancelListener onCancelListener) {
        return showAlertDialog(title, message, 0, okText, okListener, cancelText, cancelListener, onCancelListener,
                true, false);
    }

    /**
     * The OK button is the dialog's positive button and the cancel button its negative one; a
     * null text leaves that button out.
     */
    private Dialog showAlertDialog(CharSequence title, CharSequence message, int icon, CharSequence okText,
                                   DialogInterface.OnClickListener okListener, CharSequence cancelText,
                                   DialogInterface.OnClickListener cancelListener,
                                   DialogInterface.OnCancelListener onCancelListener, boolean cancelable,
                                   boolean canceledOnTouchOutside) {
        // Icon 0 and a null title or message make create hide those parts.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnCancelListener(onCancelListener);
        // A null okText leaves the positive button out; with both texts null the dialog has no
        // button row.
        if (okText != null) {
            builder.setPositiveButton(okText, okListener);
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        CustomAlertDialog dialog = builder.create();
        // Set on the built dialog, since the Builder has no option for it.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // From a finishing activity, the dialog is still built and returned but never shown.
        if (canShow()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * A dialog needs a running activity; shown from a finishing one it would leak its window.
     */
    private boolean canShow() {
        // A non-activity context, such as the application, always passes, and an activity passes
        // until it starts finishing.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
