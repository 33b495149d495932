/*
 * Shows a hint dialog in the CustomDialog style with a single button that dismisses it. The window
 * is cached in the constructor, while the layout and the button listener are set in onCreate, so
 * the button exists only after the dialog is first created.
 */
package com.netease.evvilix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.ylzt.app.R;

public class SharkHintDialog extends Dialog {
    private Window window;
    public SharkHintDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        initWindow();
    }

    public void initWindow(){
        window = getWindow();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window.setContentView(R.layout.dialog_shark_hint);
        TextView btn = (TextView) window.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If Monitor.onViewClick returns true, the dialog stays open.
                if(Monitor.onViewClick(view)){
                    Monitor.onViewClickEnd(null);
                    return;
                }
                Monitor.dismissDialog(SharkHintDialog.this);
                Monitor.onViewClickEnd(null);
            }
        });
    }
}
