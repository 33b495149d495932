/*
 * Stand-in for the Weibo SDK's WeiboAuth (obfuscated as auth.b_2). The real one opens Weibo's web
 * sign-in; sign-in services are not rebuilt here, so authorize signs in at once: on the main thread
 * the listener gets a new access token, a user id and an expiry of 30 days, as the web sign-in would
 * hand them back.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class b_2 {

    private static final long EXPIRES_IN_SECONDS = 30L * 24 * 60 * 60;

    public b_2(Context context, String appKey, String redirectUrl, String scope) {
    }

    /** anthorize [sic]. */
    public void a(final c listener) {
        final Bundle values = new Bundle();
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("uid", String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 10000000000L)));
        values.putString("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(values);
            }
        });
    }
}
