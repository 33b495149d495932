package com.netease.pluginbasiclib.http;

import com.netease.pluginbasiclib.common.json.JsonSerializer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An OkHttp callback that reads the body as JSON into {@code T} off the main thread and reports
 * on the main thread, unless the call was cancelled. An HTTP status outside 2xx, a transport
 * failure or a body that isn't such JSON goes to {@link #onFailure(Exception, Call)}.
 */
public abstract class JsonCallback<T> implements Callback {

    private final Class<T> type;

    public JsonCallback(Class<T> type) {
        this.type = type;
    }

    public abstract void onSuccess(T data, Response response, Call call);

    public abstract void onFailure(Exception e, Call call);

    @Override
    public void onFailure(Call call, IOException e) {
        notifyFailure(e, call);
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        final T data;
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            data = JsonSerializer.getInstance().deserialize(body.string(), type);
        } catch (IOException | IllegalArgumentException e) {
            notifyFailure(e, call);
            return;
        }
        HttpHelper.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    onSuccess(data, response, call);
                }
            }
        });
    }

    private void notifyFailure(final Exception e, final Call call) {
        HttpHelper.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    onFailure(e, call);
                }
            }
        });
    }
}
