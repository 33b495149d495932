/*
 * Reads the OkHttp response body on the thread that delivers it and hands results to subclasses on
 * the main thread through HttpHelper's handler. Network failures and failures while reading the
 * body both end in onError. A successful read goes first to onBodyDecoded, then to onSuccess. A
 * call canceled before the posted runnable runs gets neither callback.
 */
package com.netease.evvilix.http;

import com.netease.pluginbasiclib.http.HttpHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseHttpCallback implements Callback {
    /**
     * Always null, so onResponse reads the body with string() rather than decoding the bytes
     * itself.
     */
    private final String charset = null;

    public BaseHttpCallback() {
    }

    public void onFailure(final Call call, final IOException e) {
        HttpHelper.getMainThreadHandler().post(new Runnable() {
            public void run() {
                if (!call.isCanceled()) {
                    BaseHttpCallback.this.onError(e, call);
                }

            }
        });
    }

    public void onResponse(final Call call, final Response response) {
        final String body;
        try {
            if (this.charset == null) {
                body = response.body().string();
            } else {
                body = new String(response.body().bytes(), this.charset);
            }
            response.body().close();
        } catch (IOException e) {
            this.notifyFailure(e, call);
            return;
        }
        // Runs on the delivering thread before the main-thread post, so an override here handles
        // the body off the main thread.
        onBodyDecoded(body);
        HttpHelper.getMainThreadHandler().post(new Runnable() {
            public void run() {
                if (!call.isCanceled()) {
                    BaseHttpCallback.this.onSuccess(body, response, call);
                }

            }
        });
    }

    private void notifyFailure(final Exception e, final Call call) {
        HttpHelper.getMainThreadHandler().post(new Runnable() {
            public void run() {
                if (!call.isCanceled()) {
                    BaseHttpCallback.this.onError(e, call);
                }

            }
        });
    }

    public void onBodyDecoded(String body) {

    }

    public abstract void onError(Exception e, Call call);

    public abstract void onSuccess(String body, Response response, Call call);
}
