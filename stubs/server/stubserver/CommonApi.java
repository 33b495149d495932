// Part of the stand-in for the app's servers: the common configuration calls of service.example
// (partners and goods, banks, cities, pop-up text, extend-ini, device registration, server time),
// the push click statistics of push.example and the analytics activation GET.
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.node.TextNode;

import java.util.HashMap;
import java.util.Map;

import static stubserver.StubServer.I;
import static stubserver.StubServer.SERVICE;

public class CommonApi implements StubServer.Area {

    /**
     * Registered devices by uniqueId (with the AES "key" the device sent, see Crypto); the keys
     * by the login_id of a registration or of a call decrypted with the device's key; push clicks
     * by jobId.
     */
    final Map<String, Map<String, String>> devices = new HashMap<>();
    final Map<String, String> keysByLogin = new HashMap<>();
    public final Map<String, Integer> pushClicks = new HashMap<>();

    @Override
    public void register(StubServer s) {
        Store st = s.store();
        s.route(SERVICE, I + "common/queryPartnerAndGoods.do", r -> {
            ObjectNode n = Reply.JSON.createObjectNode();
            n.put("partnerList", st.get("partners").get("partnerList"));
            n.put("pgoodsMap", st.get("partners").get("pgoodsMap"));
            return Reply.top(n);
        });
        s.route(SERVICE, I + "common/integration/queryPartnerBanks.do", r -> Reply.ok(st.get("config").get("banks")));
        s.route(SERVICE, I + "common/integration/queryBankCity.do", r -> Reply.ok(st.get("config").get("provinces")));
        s.route(SERVICE, I + "doc/app", r -> Reply.ok(st.get("config").get("popUpText")));
        s.route(SERVICE, I + "ini/extendIni/batchGetExtendIni.do", r -> {
            // iniNameArray is a JSON array of names; only the names asked for (and known) come back.
            JsonNode names = Reply.JSON.readTree(r.require("iniNameArray"));
            JsonNode all = st.get("config").get("extendIni");
            ObjectNode ret = Reply.JSON.createObjectNode();
            for (JsonNode name : names) {
                if (all.has(name.asText())) {
                    ret.put(name.asText(), all.get(name.asText()));
                }
            }
            return Reply.ok(ret);
        });
        s.route(SERVICE, I + "common/regAppDevice.do", r -> {
            String id = r.require("uniqueId");
            devices.put(id, new HashMap<>(r.params()));
            if (!r.param("key").isEmpty() && !r.loginId().isEmpty()) {
                keysByLogin.put(r.loginId(), r.param("key"));
            }
            return Reply.ok(TextNode.valueOf("success"));
        });
        s.route(SERVICE, StubServer.TIMESTAMP_PATH, r -> {
            ObjectNode ret = Reply.JSON.createObjectNode();
            ret.put("timestamp", System.currentTimeMillis());
            return Reply.ok(ret);
        });
        s.route(StubServer.PUSH, "/service/clickStat.do", r -> {
            pushClicks.merge(r.require("jobId"), 1, Integer::sum);
            return Reply.text("ok");
        });
        s.route(StubServer.ANALYTICS, "/data/d/a", r ->
                r.param("d").isEmpty() ? Reply.status(400, "missing d") : Reply.text("ok"));
    }
}
