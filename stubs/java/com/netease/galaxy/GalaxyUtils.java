/*
 * Stand-in for the maker's analytics SDK (Galaxy): the helpers its activation report uses. The
 * GET goes out with HttpURLConnection, so it takes the JVM's http.proxyHost/http.proxyPort.
 */
package com.netease.galaxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

final class GalaxyUtils {

    private static final int TIMEOUT_MS = 15000;

    private GalaxyUtils() {
    }

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
    }

    static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The app's version name, "" if the package manager does not know it. */
    static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's version code as text, "" if the package manager does not know it. */
    static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** Transport encoding of the report: URL-safe Base64 of the UTF-8 text, on one line. */
    static String encodeData(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** Sends a GET to url and returns the body of a 2xx answer; any other answer throws. */
    static String httpGet(Context context, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
