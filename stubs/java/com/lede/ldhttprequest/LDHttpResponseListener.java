/*
 * Stand-in for the maker's HTTP library (com.lede.ldhttprequest): the callback of a request, run
 * on the main thread.
 */
package com.lede.ldhttprequest;

public interface LDHttpResponseListener<T> {
    void onRequestComplete(LDHttpResponse<T> response);
}
