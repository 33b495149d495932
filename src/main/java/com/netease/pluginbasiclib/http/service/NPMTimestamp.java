package com.netease.pluginbasiclib.http.service;

import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginbasiclib.http.RequestBuilder;
import com.netease.pluginbasiclib.http.response.CurrentTimestampResponse;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Request stamps: the current time corrected by the server's clock (the server refuses a call
 * whose timestamp is off, retCode 1601), a trace number and a one-time replay token.
 */
public class NPMTimestamp {

    /** Server time minus local time, in milliseconds; 0 until the server has been asked. */
    private static volatile long timeDelta;
    private static final AtomicInteger traceSequence = new AtomicInteger();

    /** The corrected current time in milliseconds since the epoch, as text. */
    public static String getFixCurrentTime() {
        return String.valueOf(System.currentTimeMillis() + timeDelta);
    }

    /** A number naming one request: the corrected time and a four-digit running count. */
    public static String getTraceNo() {
        return getFixCurrentTime() + String.format(Locale.US, "%04d", traceSequence.incrementAndGet() % 10000);
    }

    /** A new random token; the server takes each one once. */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Asks the server for its time and keeps the difference to the local clock, taking the
     * middle of the round trip as the moment the server read it. A failure keeps the old one.
     */
    public static void updateTimeDeltaFromServer() {
        HttpHelper.getInstance().newCall(new TimestampRequest()).enqueue(
                new JsonCallback<CurrentTimestampResponse>(CurrentTimestampResponse.class) {
                    @Override
                    public void onSuccess(CurrentTimestampResponse data, Response response, Call call) {
                        if (data != null && data.isSuccess() && data.getRet() != null) {
                            long middle = (response.sentRequestAtMillis() + response.receivedResponseAtMillis()) / 2;
                            timeDelta = data.getRet().getTimestamp() - middle;
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                    }
                });
    }

    private static class TimestampRequest extends RequestBuilder {
        @Override
        public String getPath() {
            return NPMHttpURL.BASE_URL + "common/getTimestamp.do";
        }
    }
}
