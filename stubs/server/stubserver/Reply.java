// Part of the stand-in for the app's servers: the answers, mostly the {"retCode","retDesc","ret"}
// envelope the app's response classes read.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** One answer: status, content type and body. */
public final class Reply {

    static final ObjectMapper JSON = new ObjectMapper();
    static final String OK_DESC = "成功";

    public final int status;
    public final String type;
    public final byte[] body;

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** Thrown by a handler to answer at once (an error code). */
    public static final class Fail extends RuntimeException {
        final Reply reply;

        public Fail(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    /** {@code {"retCode":200,"retDesc":"成功","ret":payload}}. */
    public static Reply ok(JsonNode ret) {
        ObjectNode n = envelope(200, OK_DESC);
        n.put("ret", ret);
        return json(n);
    }

    /** {@code {"retCode":200,"retDesc":"成功"}}: for calls whose response class has no ret. */
    public static Reply done() {
        return json(envelope(200, OK_DESC));
    }

    /** An error envelope without ret. */
    public static Reply error(int retCode, String retDesc) {
        return json(envelope(retCode, retDesc));
    }

    /** A top-level answer: the fields of {@code n} next to retCode 200. */
    public static Reply top(ObjectNode n) {
        ObjectNode out = envelope(200, OK_DESC);
        out.putAll(n);
        return json(out);
    }

    public static ObjectNode envelope(int retCode, String retDesc) {
        ObjectNode n = JSON.createObjectNode();
        n.put("retCode", retCode);
        n.put("retDesc", retDesc);
        return n;
    }

    public static Reply json(JsonNode n) {
        try {
            return new Reply(200, "application/json;charset=UTF-8", JSON.writeValueAsBytes(n));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Reply json(int status, JsonNode n) {
        Reply r = json(n);
        return new Reply(status, r.type, r.body);
    }

    public static Reply text(String text) {
        return status(200, text);
    }

    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String type, byte[] data) {
        return new Reply(200, type, data);
    }

    void send(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
