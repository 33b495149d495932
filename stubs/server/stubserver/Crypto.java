// Part of the stand-in for the app's servers: the encrypted calls. Device registration
// (common/regAppDevice.do) carries the device's AES key RSA-wrapped in "params" ("key=<hex>");
// the trade calls (any path with /mobapp/trade/) may carry all their params as hex AES text in
// "params", with the key the device (uniqueId) or user (login_id) registered, and then get their
// answer's ret back as hex AES text with that key. Calls sent plain are answered plain.
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {

    static final String REGISTER_PATH = StubServer.I + "common/regAppDevice.do";

    private Crypto() {
    }

    /** 1: key exchange, 2: AES with the registered key, 0: plain. */
    static int type(Req req) {
        if (StubServer.SERVICE.equals(req.host) && req.path.equals(REGISTER_PATH)) {
            return 1;
        }
        return req.path.contains("/mobapp/trade/") ? 2 : 0;
    }

    /** The params with an encrypted "params" field replaced by what it holds; 460 when it can't be read. */
    static Map<String, String> readParams(Req req, Map<String, String> plain) {
        String cipher = plain.get("params");
        int type = type(req);
        if (type == 0 || cipher == null || cipher.isEmpty()) {
            return plain;
        }
        Map<String, String> out = new LinkedHashMap<>(plain);
        out.remove("params");
        try {
            if (type == 1) {
                Req.parseForm(rsaDecrypt(req.server.store(), cipher), out);
            } else {
                String key = keyFor(req.server.area(CommonApi.class), plain);
                if (key == null) {
                    throw new Reply.Fail(Reply.error(460, "设备未登记密钥，请重新启动应用"));
                }
                Req.parseForm(new String(aes(Cipher.DECRYPT_MODE, key, hex(cipher)), StandardCharsets.UTF_8), out);
                req.cipherKey = key;
            }
        } catch (Reply.Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Reply.Fail(Reply.error(460, "请求解密失败"));
        }
        return out;
    }

    /** The answer of a call that came encrypted, with its ret as hex AES text. */
    static Reply writeReply(Req req, Reply reply) {
        if (req == null || req.cipherKey == null || !reply.type.startsWith("application/json")) {
            return reply;
        }
        try {
            JsonNode n = Reply.JSON.readTree(new String(reply.body, StandardCharsets.UTF_8));
            JsonNode ret = n.get("ret");
            if (!n.isObject() || ret == null || ret.isNull()) {
                return reply;
            }
            String text = ret.isContainerNode() ? Reply.JSON.writeValueAsString(ret) : ret.asText();
            ((ObjectNode) n).put("ret", hex(aes(Cipher.ENCRYPT_MODE, req.cipherKey, text.getBytes(StandardCharsets.UTF_8))));
            return Reply.json(reply.status, n);
        } catch (Exception e) {
            return Reply.status(500, String.valueOf(e));
        }
    }

    /** The key registered for the device (uniqueId), else for the user (login_id), who then keeps it. */
    private static String keyFor(CommonApi common, Map<String, String> plain) {
        String loginId = plain.getOrDefault("login_id", "");
        Map<String, String> device = common.devices.get(plain.getOrDefault("uniqueId", ""));
        String key = device == null ? null : device.get("key");
        if (key != null && !loginId.isEmpty()) {
            common.keysByLogin.put(loginId, key);
        }
        return key != null ? key : common.keysByLogin.get(loginId);
    }

    private static String rsaDecrypt(Store store, String base64) throws Exception {
        byte[] der = Base64.getDecoder().decode(store.get("keys").get("rsaPrivateKey").asText());
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    static byte[] aes(int mode, String hexKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hex(hexKey), "AES"));
        return cipher.doFinal(data);
    }

    static byte[] hex(String text) {
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
