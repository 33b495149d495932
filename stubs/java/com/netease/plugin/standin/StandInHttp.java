// Stands in for the plug-ins' HTTP client: a form POST (multipart when a file goes along) over
// HttpURLConnection, which follows the JVM's proxy setting, answering the reply's JSON.
package com.netease.plugin.standin;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * Blocking; call it off the main thread.
 */
public final class StandInHttp {
    private static final ObjectMapper JSON = new ObjectMapper();

    private StandInHttp() {
    }

    /**
     * POSTs params (null values left out) to url, form-encoded, or as multipart/form-data with
     * file under fileField when file is given.
     *
     * @throws IOException on a network failure or an answer other than HTTP 200 with JSON
     */
    public static JsonNode post(String url, Map<String, String> params, String fileField, File file)
            throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String type;
        if (file == null) {
            type = "application/x-www-form-urlencoded; charset=UTF-8";
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            body.write(form.toString().getBytes("UTF-8"));
        } else {
            String boundary = UUID.randomUUID().toString();
            type = "multipart/form-data; boundary=" + boundary;
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                            + "\"\r\n\r\n" + param.getValue() + "\r\n");
                }
            }
            write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                copy(in, body);
            } finally {
                in.close();
            }
            write(body, "\r\n--" + boundary + "--\r\n");
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(25000);
            connection.setReadTimeout(25000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            OutputStream out = connection.getOutputStream();
            try {
                body.writeTo(out);
            } finally {
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                return JSON.readTree(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
