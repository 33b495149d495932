/*
 * Stand-in for the Weibo SDK's WeiboParameters (obfuscated as net.d): text and bitmap parameters
 * in the order they were added.
 */
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void a(String key, String value) {
        values.put(key, value);
    }

    public void a(String key, Bitmap value) {
        values.put(key, value);
    }

    Map<String, Object> values() {
        return values;
    }
}
