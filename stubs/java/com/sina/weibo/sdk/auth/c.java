/*
 * Stand-in for the Weibo SDK's WeiboAuthListener (obfuscated as auth.c).
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public interface c {

    /** onComplete, with the authorization's values (access_token, uid, expires_in). */
    void a(Bundle values);

    /** onCancel. */
    void a();

    /** onWeiboException. */
    void a(com.sina.weibo.sdk.a.c e);
}
