/*
 * Talks to StubServer over plain HttpURLConnection, with the server set as the JVM's HTTP proxy,
 * so requests for the example hosts go to the stub. One server is started before all tests and
 * stopped after them. post sends a UTF-8 form body and parses the JSON answer with Jackson. ids
 * flattens a list of objects into a bracketed id string for comparison.
 */
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/** The server stand-in reached as the JVM's HTTP proxy, the way the app reaches it. */
public class StubServerTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and set as the proxy before any request is made.
        server = StubServer.start().useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void listPagesByLastId() throws Exception {
        String url = "http://finance.example/interfaces/push/getSystemRemindInfo.do";
        // An empty lastId asks for the first page; with pageSize 2 that page holds ids 105 and
        // 104, newest first.
        JsonNode first = post(url, "type=10&pageSize=2&lastId=").get("ret");
        assertEquals("[105, 104]", ids(first));
        // Passing the last id of that page, 104, returns the next two ids below it, 103 and 102.
        JsonNode next = post(url, "type=10&pageSize=2&lastId=" + first.get(1).get("id").asText()).get("ret");
        assertEquals("[103, 102]", ids(next));
    }

    @Test
    public void tradeCallAnswers436UntilTradeSignIn() throws Exception {
        String url = "http://service.example/interfaces/mobapp/trade/queryFundInfo.do";
        String form = "login_id=tester&login_token=token1&partnerId=njs";
        // Before tradeSignIn, the trade call answers with retCode 436 in the JSON body.
        assertEquals(436, post(url, form).get("retCode").asInt());

        // After tester is signed in for partner njs, the identical request succeeds and returns
        // fund data.
        server.tradeSignIn("tester", "njs");
        JsonNode signedIn = post(url, form);
        assertEquals(200, signedIn.get("retCode").asInt());
        assertEquals("20030.36", signedIn.get("ret").get("assetNetValue").asText());
    }

    private static JsonNode post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the output stream ends the body; getInputStream then completes the request and
        // reads the answer.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }

    private static String ids(JsonNode list) {
        StringBuilder sb = new StringBuilder("[");
        for (JsonNode n : list) {
            // A comma goes before every id except the first, detected by the builder holding more
            // than the opening bracket.
            sb.append(sb.length() > 1 ? ", " : "").append(n.get("id").asText());
        }
        return sb.append("]").toString();
    }
}
