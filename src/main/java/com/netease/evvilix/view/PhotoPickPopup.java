/*
 * Shows a full-width popup with photograph, album and cancel buttons over an activity. A
 * photograph or album click starts CircleImageCropActivity with an imageMethod extra of 0 or 1 and
 * then dismisses the popup. Cancel, or a touch released above the content area, only dismisses it.
 */
package com.netease.evvilix.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.util.picturecrop.CircleImageCropActivity;
import com.ylzt.app.R;

public class PhotoPickPopup extends PopupWindow implements View.OnClickListener {
    private Button photographButton;
    private Button albumButton;
    private Button cancelButton;
    private View popupView;
    private Activity activity;

    public PhotoPickPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = View.inflate(activity, R.layout.pic_popup, null);
        photographButton = (Button) popupView.findViewById(R.id.btn_photograph);
        albumButton = (Button) popupView.findViewById(R.id.btn_user_album);
        cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);
        photographButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        // Cancel has its own listener so that it dismisses without launching the crop activity.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Monitor.onViewClick(view)){
                    Monitor.onViewClickEnd(null);
                    return;
                }
                Monitor.dismissPopupWindow(PhotoPickPopup.this);
                Monitor.onViewClickEnd(null);
            }
        });
        this.setContentView(popupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // A fully transparent background, so only the inflated layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Dismiss when the touch is released above the popup content
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of pop_layout, in the popup view's coordinates, is the boundary. For
                // example, with that top at 120 a release at y 40 dismisses, while a release at
                // 150 does not.
                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        Monitor.dismissPopupWindow(PhotoPickPopup.this);
                    }
                }
                // Returning true consumes every touch on the popup view, including downs and moves
                // that never dismiss.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When Monitor.onViewClick returns true, the click ends here without starting the activity
        // or dismissing.
        if(Monitor.onViewClick(v)){
            Monitor.onViewClickEnd(null);
            return;
        }
        // Defaults to 0, so a click from any view other than the album button is treated as the
        // photograph choice.
        int imageMethod = 0;
        if (v.getId() == R.id.btn_photograph) {
            imageMethod = 0;
        } else if (v.getId() == R.id.btn_user_album) {
            imageMethod = 1;
        }
        Intent intent = new Intent();
        // The target is set by class name against the activity; the extra carries the chosen
        // method to the crop screen.
        intent.setClassName(activity, CircleImageCropActivity.class.getName());
        intent.putExtra("imageMethod", imageMethod);
        activity.startActivity(intent);
        Monitor.dismissPopupWindow(this);
        Monitor.onViewClickEnd(null);
    }
}
