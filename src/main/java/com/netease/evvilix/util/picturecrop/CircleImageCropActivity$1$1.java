/*
 * Runs on the activity's handler after face detection and turns its results into crop selections
 * on the shared crop view. It adds one highlight per detected face, or one centred default when no
 * face was found. It then selects and focuses the highlight when there is exactly one, and for two
 * or more faces it passes a hint toast to Monitor.showToast.
 */
package com.netease.evvilix.util.picturecrop;

import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.patchbase.LedeIncementalChange;

public class CircleImageCropActivity$1$1 implements Runnable {
    static LedeIncementalChange $ledeIncementalChange;
    final CircleImageCropActivity$1 task;

    CircleImageCropActivity$1$1(CircleImageCropActivity$1 task) {
        this.task = task;
    }

    @Override
    public void run() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1548812690);
            return;
        }
        // cropToFace appends a highlight for each face without clearing any. cropDefault clears
        // the list first and adds one.
        this.task.activity.multiFace = this.task.faceCount > 1;
        if (this.task.faceCount > 0) {
            for (int i = 0; i < this.task.faceCount; i++) {
                this.task.cropToFace(this.task.faces[i]);
            }
        } else {
            this.task.cropDefault();
        }
        this.task.activity.cropImageView.invalidate();
        // Only a lone highlight becomes cropHighlight. With several faces it is left unchanged,
        // and applyCrop does nothing while it is null.
        if (this.task.activity.cropImageView.highlights.size() == 1) {
            this.task.activity.cropHighlight = this.task.activity.cropImageView.highlights.get(0);
            this.task.activity.cropHighlight.setFocus(true);
        }
        if (this.task.faceCount > 1) {
            Monitor.showToast(Toast.makeText(this.task.activity, "Multi face crop help", 0));
        }
    }
}
