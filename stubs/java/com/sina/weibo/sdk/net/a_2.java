/*
 * Stand-in for the Weibo SDK's AsyncWeiboRunner (obfuscated as net.a_2). As a stand-in it sends
 * over plain http: an https:// URL is sent as http://, so that the request goes through the JVM's
 * http.proxyHost/http.proxyPort to the server stand-in, which answers for the Weibo API host.
 *
 * The request is sent on a background thread with the given method and a multipart/form-data body:
 * one part per parameter in the order added, a text parameter as
 * Content-Disposition: form-data; name="<key>" with Content-Type text/plain; charset=UTF-8, a
 * bitmap as a JPEG (quality 85) file part, Content-Disposition: form-data; name="<key>";
 * filename="<key>.jpg" with Content-Type image/jpeg. Null values are left out. On the main thread
 * the listener gets the body of a 2xx answer, or a WeiboException for any other answer or a failure.
 */
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public final class a_2 {

    private static final int TIMEOUT_MS = 20000;
    private static final String CRLF = "\r\n";

    private a_2() {
    }

    /** request(url, params, httpMethod, listener). */
    public static void a(final String url, final d params, final String method, final c listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send(url, params, method);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(body);
                        }
                    });
                } catch (final com.sina.weibo.sdk.a.c e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(e);
                        }
                    });
                }
            }
        }, "AsyncWeiboRunner").start();
    }

    private static String send(String url, d params, String method) {
        String target = url.startsWith("https://") ? "http://" + url.substring("https://".length()) : url;
        String boundary = "----weibo" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection connection = null;
        try {
            byte[] form = multipart(params, boundary);
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(form.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in);
            if (code < 200 || code >= 300) {
                throw new com.sina.weibo.sdk.a.c("HTTP " + code + ": " + body);
            }
            return body;
        } catch (IOException | IllegalStateException e) {
            // IllegalStateException: the bitmap was recycled before it was written.
            throw new com.sina.weibo.sdk.a.c(e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] multipart(d params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> entry : params.values().entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            String key = entry.getKey();
            StringBuilder head = new StringBuilder("--").append(boundary).append(CRLF);
            if (value instanceof Bitmap) {
                head.append("Content-Disposition: form-data; name=\"").append(key)
                        .append("\"; filename=\"").append(key).append(".jpg\"").append(CRLF)
                        .append("Content-Type: image/jpeg").append(CRLF).append(CRLF);
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                ((Bitmap) value).compress(Bitmap.CompressFormat.JPEG, 85, out);
            } else {
                head.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append(CRLF)
                        .append("Content-Type: text/plain; charset=UTF-8").append(CRLF).append(CRLF)
                        .append(value);
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            }
            out.write(CRLF.getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
