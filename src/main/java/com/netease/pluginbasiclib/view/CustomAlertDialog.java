/*
 * The Builder collects settings in plain fields, and each setter returns it so calls can chain.
 * The setters that take a resource id resolve the text through the context right away. create()
 * inflates the layout and hides each part whose value was never set. It then wires the buttons
 * through bindButton and applies the cancel settings to a new dialog, which it returns without
 * showing.
 */
package com.netease.pluginbasiclib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.R;

/**
 * The app's alert dialog: an optional icon and title, a message and up to two buttons, the
 * negative one on the left and the positive one on the right. A button click calls its listener
 * (if any) and then dismisses the dialog. Built with {@link Builder}.
 */
public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context) {
        // Every instance takes the library's alert style, and the Builder sets the content view
        // later.
        super(context, R.style.basicres_AlertDialog);
    }

    public static class Builder {

        /**
         * Used to look up text for the id setters, and to create and inflate the dialog.
         */
        private final Context context;
        /**
         * A drawable resource id, where 0 means no icon.
         */
        private int icon;
        private CharSequence title;
        private CharSequence message;
        private boolean messageCenter;
        /**
         * True by default, so back cancels the dialog unless this is turned off.
         */
        private boolean cancelable = true;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Fires when the dialog is cancelled, not when a button click dismisses it.
         */
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            // The text is looked up at this call, so the builder stores text and never an id.
            return setMessage(context.getText(messageId));
        }

        /**
         * Centres the message; it is left-aligned otherwise.
         */
        public Builder setIsMessageCenter(boolean center) {
            this.messageCenter = center;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * A null text leaves the button out, and a null listener still gives a button that only
         * dismisses.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        /**
         * Each call makes a new dialog with a freshly inflated view, so one builder can create
         * several dialogs.
         */
        public CustomAlertDialog create() {
            final CustomAlertDialog dialog = new CustomAlertDialog(context);
            View view = View.inflate(context, R.layout.basicres_dialog_alert, null);

            ImageView iconView = (ImageView) view.findViewById(R.id.basicres_alert_icon);
            TextView titleView = (TextView) view.findViewById(R.id.basicres_alert_title);
            if (icon != 0) {
                iconView.setImageResource(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            // With neither icon nor title, the whole title bar is hidden so no empty strip is left
            // above the message.
            if (icon == 0 && title == null) {
                view.findViewById(R.id.basicres_alert_title_bar).setVisibility(View.GONE);
            }

            TextView messageView = (TextView) view.findViewById(R.id.basicres_alert_message);
            messageView.setText(message);
            // False, the default, gives start alignment, vertically centred.
            messageView.setGravity(messageCenter ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);

            boolean positive = bindButton(dialog, (TextView) view.findViewById(R.id.basicres_alert_positive),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            boolean negative = bindButton(dialog, (TextView) view.findViewById(R.id.basicres_alert_negative),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // The divider shows only when both buttons are present, and the button row only when
            // at least one is. So a message-only dialog has no buttons and closes only by cancel
            // or from code.
            view.findViewById(R.id.basicres_alert_button_divider).setVisibility(positive && negative ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.basicres_alert_buttons).setVisibility(positive || negative ? View.VISIBLE : View.GONE);

            dialog.setContentView(view);
            // Set after the content view; with false, back does not cancel the dialog.
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }

        /**
         * Returns whether the button is shown, so create can decide on the divider and the button
         * row.
         */
        private boolean bindButton(final CustomAlertDialog dialog, TextView button, CharSequence text,
                                   final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return false;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets this dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. The
                    // dismiss follows either way, so a listener cannot keep the dialog open.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            return true;
        }
    }
}
