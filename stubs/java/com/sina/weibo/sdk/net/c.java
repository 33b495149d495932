/*
 * Stand-in for the Weibo SDK's RequestListener (obfuscated as net.c).
 */
package com.sina.weibo.sdk.net;

public interface c {

    /** onComplete, with the response body. */
    void a(String response);

    /** onWeiboException. */
    void a(com.sina.weibo.sdk.a.c e);
}
