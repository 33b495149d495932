// Part of the stand-in for the app's servers: the exchange accounts (service.example), the trade
// system of trade.example (trade sign-in, bank-card change, password SMS) and the password-change
// steps.
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.I;
import static stubserver.StubServer.SERVICE;
import static stubserver.StubServer.TRADE;

public class TradeApi implements StubServer.Area {

    /** Password change progress by "loginId|trade" or "loginId|fund": the last step done (0: SMS sent). */
    private final Map<String, Integer> pwdSteps = new HashMap<>();
    /** What each password step must carry: the SMS code, the identity card's last four, the new password. */
    private static final String[] STEP_PARAMS = {"smsCode", "identityNumber", "newPassword"};

    @Override
    public void register(StubServer s) {
        Store st = s.store();
        s.route(SERVICE, I + "mobapp/trade/account/integration/queryOpenAccount.do", r -> {
            // All the user's accounts, or those of partnerIds (comma-separated); none for a guest.
            List<String> only = Arrays.asList(r.param("partnerIds").split(","));
            ArrayNode list = Reply.JSON.createArrayNode();
            ObjectNode ret = Reply.JSON.createObjectNode();
            if (!r.loginId().isEmpty()) {
                ObjectNode u = st.user(r.loginId());
                for (JsonNode a : u.path("accountList")) {
                    if (r.param("partnerIds").isEmpty() || only.contains(a.path("partnerId").asText())) {
                        list.add(Store.pick(a, "partnerId", "status", "firmId", "epayFlag", "bankName", "bankCardNo"));
                    }
                }
                ret.put("uploadStatus", u.path("uploadStatus").asInt());
                ret.put("uploadStatus2", u.path("uploadStatus2").asInt());
            } else {
                ret.put("uploadStatus", 0);
                ret.put("uploadStatus2", 0);
            }
            ret.put("accountList", list);
            return Reply.ok(ret);
        });
        s.route(TRADE, StubServer.TRADE_SIGN_IN_PATH, r -> {
            // Signs the user in to the partner's trade system (the account must be funded).
            String id = FinanceApi.account(st, r, false);
            s.tradeSignIn(id, r.partnerId());
            return Reply.ok(Store.pick(st.account(id, r.partnerId()), "partnerId", "firmId"));
        });
        s.route(TRADE, I + "mobapp/trade/card/changeCardStatus.do", r -> {
            ObjectNode account = st.account(FinanceApi.account(st, r, false), r.partnerId());
            ObjectNode n = Reply.envelope(200, Reply.OK_DESC);
            n.put("status", account.path("cardStatus").asInt());
            n.put("failReason", account.path("failReason").asText());
            return Reply.json(n);
        });
        s.route(TRADE, I + "mobapp/trade/card/verifyChangeCardCondition.do", r -> {
            // A change may start only from status 12 (none running) or 17 (last one finished).
            int status = st.account(FinanceApi.account(st, r, false), r.partnerId()).path("cardStatus").asInt();
            return status == 12 || status == 17 ? Reply.done() : Reply.error(447, "当前有换卡申请正在处理，暂不能换卡");
        });
        for (String kind : new String[]{"Fund", "Trade"}) {
            // A forgotten password is reset without trade sign-in, so its SMS needs none.
            s.allowWithoutTradeLogin(I + "mobapp/sec/password/sendSmsForChg" + kind + "Pwd.do");
            s.route(TRADE, I + "mobapp/sec/password/sendSmsForChg" + kind + "Pwd.do", r -> {
                String id = FinanceApi.account(st, r, false);
                pwdSteps.put(id + "|" + kind, 0);
                String mobile = st.user(id).path("mobile").asText();
                ObjectNode ret = Reply.JSON.createObjectNode();
                ret.put("mobile", mobile.replaceFirst("(\\d{3})\\d{4}(\\d+)", "$1****$2"));
                return Reply.ok(ret);
            });
            for (int step = 1; step <= 3; step++) {
                int n = step;
                s.route(SERVICE, I + "mobapp/sec/password/chg" + kind + "PwdStep" + step + ".do", r -> passwordStep(st, r, kind, n));
            }
        }
    }

    /**
     * The password change runs SMS (trade.example), step 1 (SMS code), 2 (identity), 3 (new
     * password) in that order, each step with its value (401 without); the last step clears a
     * pending "change the default password" state.
     */
    private Reply passwordStep(Store st, Req r, String kind, int step) {
        String id = r.requireLogin();
        r.require(STEP_PARAMS[step - 1]);
        Integer done = pwdSteps.get(id + "|" + kind);
        if (done == null || done != step - 1) {
            return Reply.error(447, "请先完成上一步验证");
        }
        if (step < 3) {
            pwdSteps.put(id + "|" + kind, step);
            return Reply.done();
        }
        pwdSteps.remove(id + "|" + kind);
        int pending = kind.equals("Trade") ? 439 : 440;
        for (JsonNode a : st.user(id).path("accountList")) {
            if (a.path("pwdState").asInt() == pending
                    && (r.partnerId().isEmpty() || r.partnerId().equals(a.path("partnerId").asText()))) {
                ((ObjectNode) a).put("pwdState", 0);
            }
        }
        return Reply.done();
    }
}
