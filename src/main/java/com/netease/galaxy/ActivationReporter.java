/*
 * Reports this app's activation once: a background thread builds a small JSON record holding the
 * package name and version details, sends it encoded in a GET request, and stores a preference
 * flag once a non-empty reply arrives. A static counter, checked and changed inside synchronized
 * blocks, makes a run return at once while another run is between its increment and its finally.
 */
package com.netease.galaxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

final class ActivationReporter extends Thread {
    // Keeps a second report from running while one is in progress.
    private static Integer runningCount = new Integer(0);

    private Context mContext;

    private ActivationReporter(final Context context) {
        mContext = context;
    }

    /**
     * The package-private way to build a reporter; it delegates to the private constructor, which
     * keeps the context.
     */
    ActivationReporter(final Context context, final byte ignored) {
        this(context);
    }

    @Override
    public final void run() {
        synchronized (runningCount) {
            // A run that finds the count above zero exits here, before the try, so its finally
            // never lowers a count it did not raise.
            if (runningCount > 0) {
                return;
            } else {
                runningCount = runningCount + 1;
            }
        }

        try {
            SharedPreferences preferences = GalaxyUtils.getPreferences(mContext);

            // Once the flag is set, every later run stops here, and the finally still lowers the
            // count.
            if (preferences.getBoolean(Constants.PREF_ACTIVATION_SENT, false)) {
                return;
            }

            Context context = mContext;
            String packageName = GalaxyUtils.getPackageName(context);
            String versionName = GalaxyUtils.getVersionName(context);
            String versionCode = GalaxyUtils.getVersionCode(context);

            JSONObject root = new JSONObject();
            // Adds the version code, the literal "a", the package name and the version name
            // through JsonUtils, each with a single-element key array.
            JsonUtils.put(root, versionCode, new String[]{"a"});
            JsonUtils.put(root, "a", new String[]{"p"});
            JsonUtils.put(root, packageName, new String[]{"u"});
            JsonUtils.put(root, versionName, new String[]{"c"});

            String result = null;
            try {
                // The JSON text goes through GalaxyUtils.encodeData and is then URL-encoded as
                // UTF-8 so it can sit in the d query parameter.
                String params = URLEncoder.encode(GalaxyUtils.encodeData(root.toString()),
                        "utf-8");
                result = GalaxyUtils
                        .httpGet(
                                context,
                                String.format(
                                        "http://m.analytics.service.example/data/d/a?d=%s",
                                        params));
            } catch (Exception e) {
            }
            // An exception leaves result null, and an empty reply counts as failure as well, so
            // the flag stays false and a later run sends again. commit() writes synchronously on
            // this background thread.
            if (!TextUtils.isEmpty(result)) {
                preferences.edit().putBoolean(Constants.PREF_ACTIVATION_SENT, true).commit();
            }
        } finally {
            synchronized (runningCount) {
                runningCount--;
            }
        }
    }
}
