// Part of the stand-in for the app's servers: calls of the app whose paths it names itself (none
// fits in NPMHttpURL): the A/B table, the main user name behind a login's token, and a partner's
// grade promotion application.
package stubserver;

import org.codehaus.jackson.node.ObjectNode;

import static stubserver.StubServer.I;
import static stubserver.StubServer.SERVICE;
import static stubserver.StubServer.TRADE;

public class ClientApi implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        Store st = s.store();
        // Keys found in request URLs mapped to the A/B case whose flag is sent as their plan id.
        s.route(SERVICE, I + "ini/extendIni/getABTestIni.do", r -> Reply.ok(st.get("config").get("abTestIni")));
        s.route(SERVICE, I + "common/checkMobToken.do", r -> {
            // Text, as the login server answers: the account's main user name (its own, else the login id).
            String id = r.requireLogin();
            String name = st.user(id).has("ursMainUserName") ? st.user(id).get("ursMainUserName").asText() : id;
            return Reply.text("retCode=200\nusername=" + name + "&loginId=" + id);
        });
        s.route(TRADE, I + "mobapp/trade/promote/queryPromoteDetail.do", r -> {
            // applyStatus 0: no promotion application under way at this partner.
            ObjectNode account = st.account(r.requireLogin(), r.requirePartner());
            if (account == null) {
                return Reply.error(437, "您尚未在该交易所开通交易账户");
            }
            ObjectNode n = Reply.envelope(200, Reply.OK_DESC);
            n.put("applyStatus", account.path("promoteApplyStatus").asInt());
            return Reply.json(n);
        });
    }
}
