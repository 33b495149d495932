package com.netease.evvilix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.netease.lede.bytecode.monitor.Monitor;
import com.ylzt.app.R;

/**
 * The newcomer's help hint a plug-in shows over its screen, at the size the plug-in asks for,
 * with one button that dismisses it. Styled like SharkHintDialog by R.style.CustomDialog.
 */
public class NewUserHelperDialog extends Dialog {
    private final int width;
    private final int height;

    public NewUserHelperDialog(Context context, int width, int height) {
        super(context, R.style.CustomDialog);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_new_user_helper);
        window.setLayout(width, height);
        window.findViewById(R.id.new_user_helper_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Monitor.dismissDialog(NewUserHelperDialog.this);
            }
        });
    }
}
