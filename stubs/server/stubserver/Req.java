// Part of the stand-in for the app's servers: one request as it reached the proxy (host, path,
// query, form or multipart body).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A parsed request. Params merge the query and the form (or the text parts of a multipart body). */
public final class Req {

    private static final Pattern PART_NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    public final StubServer server;
    public final String method;
    public final String host;
    public final String path;
    public final byte[] body;
    /** File parts of a multipart body, by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> params;
    /** The AES key (hex) the params came encrypted with; the answer's ret goes back encrypted with it. */
    String cipherKey;

    Req(HttpExchange exchange, StubServer server) throws IOException {
        this.server = server;
        method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        String h = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
        path = uri.getRawPath() == null ? "/" : uri.getPath();
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            body = out.toByteArray();
        }
        Map<String, String> raw = new LinkedHashMap<>();
        parseForm(uri.getRawQuery(), raw);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), raw);
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(
                    exchange.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) {
                parseMultipart(m.group(1), raw);
            }
        }
        // An encrypted "params" field (a trade call's, or the key at common/regAppDevice.do) is
        // replaced by what it holds.
        params = Crypto.readParams(this, raw);
    }

    /** A param's value, or "" when it is absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** The partner a call is for: partnerId, or on trade.example the jysId of the query. */
    public String partnerId() {
        return param("partnerId").isEmpty() && StubServer.TRADE.equals(host) ? param("jysId") : param("partnerId");
    }

    /** {@link #partnerId()}; answers retCode 401 when there is none. */
    public String requirePartner() {
        if (partnerId().isEmpty()) {
            throw new Reply.Fail(Reply.error(401, "缺少参数partnerId"));
        }
        return partnerId();
    }

    /** The signed-in user's id as sent ({@code login_id}), or "". */
    public String loginId() {
        return param("login_id");
    }

    /** The signed-in user's id; answers 411 when none is sent. */
    public String requireLogin() {
        if (loginId().isEmpty()) {
            throw new Reply.Fail(Reply.error(411, "请先登录"));
        }
        return loginId();
    }

    /** A required param; answers retCode 401 when it is empty. */
    public String require(String name) {
        if (param(name).isEmpty()) {
            throw new Reply.Fail(Reply.error(401, "缺少参数" + name));
        }
        return param(name);
    }

    static void parseForm(String text, Map<String, String> out) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!key.isEmpty()) {
                out.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private void parseMultipart(String boundary, Map<String, String> out) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int dataStart = indexOf(body, headEnd, start);
            if (next < 0 || dataStart < 0 || dataStart > next) {
                return;
            }
            String head = new String(body, start, dataStart - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, dataStart + 4, Math.max(dataStart + 4, next - 2));
            Matcher name = PART_NAME.matcher(head);
            if (name.find()) {
                if (PART_FILE.matcher(head).find()) {
                    files.put(name.group(1), data);
                } else {
                    out.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
