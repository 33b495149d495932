package com.netease.evvilix.patch;

import android.util.Log;

import com.lede.common.PatchManager;

/**
 * 补丁加载监听器: logs the result of loading the hot patch at start.
 */
public class PatchLoaderListener implements PatchManager.LoaderListener {

    private static final String TAG = "Patch";

    @Override
    public void onPatchLoaded(String patchId, boolean success, String message) {
        if (success) {
            Log.i(TAG, "patch loaded: " + patchId);
        } else {
            Log.i(TAG, "patch not loaded: " + patchId + ", " + message);
        }
    }
}
