package com.netease.pluginbasiclib.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.netease.tech.analysis.MobileAnalysis;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small helpers used all over the app: text checks and parsing, sizes, foreground state, online
 * parameters, cookies, files and times.
 */
public class Tools {

    /** Started activities of the app; above 0 while the app is in the foreground. */
    public static final AtomicInteger ACTIVE_PAGE_COUNT = new AtomicInteger(0);

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** The number in {@code s} (surrounding blanks allowed), or {@code defValue} if there is none. */
    public static int parseInt(String s, int defValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defValue;
        }
    }

    /** The number in {@code s} (surrounding blanks allowed), or {@code defValue} if there is none. */
    public static float parseFloat(String s, float defValue) {
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defValue;
        }
    }

    /** dp to whole pixels, rounded. */
    public static int getPixelByDip(Context context, int dip) {
        return DensityUtil.dip2px(context, dip);
    }

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, int dip) {
        return DensityUtil.dip2px(context, dip);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    /** Whether one of the app's activities is started (counted in {@link #ACTIVE_PAGE_COUNT}). */
    public static boolean isAppOnForeground() {
        return ACTIVE_PAGE_COUNT.get() > 0;
    }

    /** Whether the system ranks the app's process as the foreground one. */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** The online parameter {@code key} from the analytics configuration (the last match), or null. */
    public static String getConfigParam(String key) {
        String value = null;
        for (MobileAnalysis.ConfigParams params : MobileAnalysis.getInstance().getConfigParams()) {
            if (params.key != null && params.key.equals(key)) {
                value = params.value;
            }
        }
        return value;
    }

    /** Removes every cookie of the web views. */
    @SuppressWarnings("deprecation")
    public static void clearCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Gives the web views a cookie in Set-Cookie form ("name=value; Domain=.host; Path=/"). It is
     * set for the host its Domain attribute names; a cookie without one names no site and is
     * not set.
     */
    @SuppressWarnings("deprecation")
    public static void setCookie(Context context, String cookie) {
        if (isEmpty(cookie)) {
            return;
        }
        String domain = null;
        for (String attribute : cookie.split(";")) {
            String[] pair = attribute.trim().split("=", 2);
            if (pair.length == 2 && "domain".equalsIgnoreCase(pair[0].trim())) {
                domain = pair[1].trim();
            }
        }
        if (isEmpty(domain)) {
            return;
        }
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie("http://" + domain + "/", cookie);
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }

    /** Reads the whole stream as UTF-8 text; the caller closes the stream. */
    public static String readJsonFile(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The query parameters of a link, decoded; for a repeated name the last value. A link
     * without a query gives an empty map.
     */
    public static HashMap<String, String> parseParams(Uri uri) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (uri == null || uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            List<String> values = uri.getQueryParameters(name);
            map.put(name, values.isEmpty() ? "" : values.get(values.size() - 1));
        }
        return map;
    }

    /**
     * Writes the bitmap to {@code path} as a JPEG, making the directories it needs. False when it
     * can't be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The decode sample size (a power of two, or a multiple of 8 above 8) that keeps the image
     * within {@code maxNumOfPixels} pixels and its shorter side near {@code minSideLength};
     * -1 leaves a limit out. {@code options} holds the decoded bounds.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /** The MD5 of the UTF-8 text as 32 lower-case hex digits; null for null. */
    public static String getMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Full-width characters to their half-width forms (the ideographic space to a space). */
    public static String toDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }

    /**
     * A "yyyy-MM-dd HH:mm" time as "今天 HH:mm" or "昨天 HH:mm" when it falls today or yesterday;
     * other times (and text that isn't such a time) come back as they are.
     */
    public static String formatDateTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Date date;
        try {
            date = format.parse(time);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        String clock = new SimpleDateFormat("HH:mm", Locale.US).format(date);
        if (sameDay(day, today)) {
            return "今天 " + clock;
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) {
            return "昨天 " + clock;
        }
        return time;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Minutes from one clock time to a later one, each "HHmm" or "HH:mm". An end before the start
     * is on the next day: "2000" to "0230" is 390. Other text throws NumberFormatException.
     */
    public static int minutesBetweenStartTimeAndEndTime(String startTime, String endTime) {
        int minutes = toMinutes(endTime) - toMinutes(startTime);
        return minutes < 0 ? minutes + 24 * 60 : minutes;
    }

    private static int toMinutes(String time) {
        int value = Integer.parseInt(time.replace(":", "").trim());
        return value / 100 * 60 + value % 100;
    }

    /**
     * How a call to {@code url} is encrypted: 1 for device registration (the AES key sent
     * RSA-wrapped, everything else plain), 2 for the trade calls (every param and the answer's
     * ret as hex AES with the trade key), 0 for every other call (plain).
     */
    public static int encryptionType(String url) {
        if (url == null) {
            return 0;
        }
        if (url.contains("common/regAppDevice.do")) {
            return 1;
        }
        return url.contains("/mobapp/trade/") ? 2 : 0;
    }
}
