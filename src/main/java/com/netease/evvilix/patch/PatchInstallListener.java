/*
 * Writes each patch install outcome to the log under the shared "Patch" tag, keeping no state
 * between calls.
 */
package com.netease.evvilix.patch;

import android.util.Log;

import com.lede.common.PatchManager;

/**
 * 补丁安装监听器: logs the result of installing a downloaded hot patch.
 */
public class PatchInstallListener implements PatchManager.InstallListener {

    private static final String TAG = "Patch";

    @Override
    public void onPatchInstalled(String patchId, boolean success, String message) {
        if (success) {
            Log.i(TAG, "patch installed: " + patchId);
        } else {
            // Failures are logged at warn level with the framework's message appended, while
            // successes are logged at info.
            Log.w(TAG, "patch install failed: " + patchId + ", " + message);
        }
    }
}
