/*
 * Stand-in for the maker's hot-patch manager. The real one downloads patches from the maker's
 * server, installs them and loads the installed one at start. Nothing is fetched here, so no patch
 * is ever installed: loadPatch reports to the loader listener that there is none to load, and the
 * install listener is never called.
 */
package com.lede.common;

import android.content.Context;
import android.util.Log;

public class PatchManager {

    /** Told the result of loadPatch. */
    public interface LoaderListener {
        void onPatchLoaded(String patchId, boolean success, String message);
    }

    /** Told the result of installing a downloaded patch. */
    public interface InstallListener {
        void onPatchInstalled(String patchId, boolean success, String message);
    }

    private static final String TAG = "PatchManager";
    private static final PatchManager INSTANCE = new PatchManager();

    private LoaderListener loaderListener;
    private InstallListener installListener;
    private boolean debug;

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: this stand-in neither downloads nor keeps patches. */
    public void init(Context context, String packageName, String patchId, String appId) {
    }

    public void setLoaderListener(LoaderListener listener) {
        loaderListener = listener;
    }

    public void setInstallListener(InstallListener listener) {
        installListener = listener;
    }

    /** Turns on the debug log of load results. */
    public void isDebug(boolean debug) {
        this.debug = debug;
    }

    /** Loads the installed patch for patchId; none is ever installed, so nothing is loaded. */
    public void loadPatch(ClassLoader classLoader, String packageName, String patchId, String patchInfoClass) {
        String message = "no patch installed";
        if (debug) {
            Log.d(TAG, "loadPatch " + patchId + ": " + message);
        }
        if (loaderListener != null) {
            loaderListener.onPatchLoaded(patchId, false, message);
        }
    }
}
