package com.netease.pluginbasiclib.common.util;

import android.content.Context;

import com.netease.pluginbasiclib.common.context.NPMRepository;

import java.io.File;

/**
 * The app's own storage directories, each ending with "/" so a file name can be appended.
 */
public class ExternalStorageUtil {

    /** The app's directory on external storage, or null when none is mounted. */
    public static String getExternalStorageDir() {
        Context context = NPMRepository.getContext();
        // getExternalFilesDir answers null while no external storage is mounted
        return context == null ? null : withSlash(context.getExternalFilesDir(null));
    }

    /** The app's private files directory. */
    public static String getInternalStorageDir() {
        Context context = NPMRepository.getContext();
        return context == null ? null : withSlash(context.getFilesDir());
    }

    private static String withSlash(File dir) {
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        String path = dir.getAbsolutePath();
        return path.endsWith("/") ? path : path + "/";
    }
}
