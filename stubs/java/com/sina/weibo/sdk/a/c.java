/*
 * Stand-in for the Weibo SDK's WeiboException (obfuscated as com.sina.weibo.sdk.a.c).
 */
package com.sina.weibo.sdk.a;

public class c extends RuntimeException {

    public c(String message) {
        super(message);
    }

    public c(String message, Throwable cause) {
        super(message, cause);
    }
}
