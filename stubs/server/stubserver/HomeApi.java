// Part of the stand-in for the app's servers: the home page calls of service.example (banners,
// guide, pop-ups, newer activity, topic modules, profit ranks, calendar news, real-time prices).
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.I;
import static stubserver.StubServer.SERVICE;

public class HomeApi implements StubServer.Area {

    private static final String[] POPUP = {"uri", "imageURI", "title", "activityEnName"};

    @Override
    public void register(StubServer s) {
        Store st = s.store();
        s.route(SERVICE, I + "queryAppIndexBanners.do", r -> {
            // A banner may be limited to channels (by "from") and to guests or signed-in users.
            String audience = r.loginId().isEmpty() ? "guest" : "user";
            ArrayNode ret = Reply.JSON.createArrayNode();
            for (JsonNode b : st.get("home").get("banners")) {
                boolean channel = !b.has("channels") || b.get("channels").toString().contains("\"" + r.param("from") + "\"");
                if (channel && (!b.has("audience") || b.get("audience").asText().equals(audience))) {
                    ret.add(Store.pick(b, "uri", "imageURI"));
                }
            }
            return Reply.ok(ret);
        });
        s.route(SERVICE, I + "queryUserGuideBanner.do", r -> {
            // Guests are guided to sign in, users without an account to open one; others get none.
            JsonNode guides = st.get("home").get("newerGuide");
            int level = st.accountLevel(r.loginId());
            return Reply.ok(r.loginId().isEmpty() ? guides.get("guest") : level < 1 ? guides.get("noAccount") : null);
        });
        s.route(SERVICE, I + "queryPopupImgForCommon.do", r -> {
            // The current activity; its picture is left out for a client that names it as already shown.
            JsonNode a = st.get("home").get("commonActivity");
            ObjectNode n = Store.pick(a, "activityEnName");
            if (!a.path("activityEnName").asText().equals(r.param("activityEnName"))) {
                n.put("popupImg", Store.pick(a, POPUP));
            }
            return Reply.top(n);
        });
        s.route(SERVICE, I + "queryPopupImgForFresher.do", r -> {
            String id = r.loginId();
            ObjectNode n = Reply.JSON.createObjectNode();
            n.put("hasLogin", !id.isEmpty());
            n.put("hasOpenAccount", st.accountLevel(id) >= 1);
            n.put("hasParticipatedActivity", !id.isEmpty() && st.user(id).path("participated").asBoolean());
            n.put("popupImg", Store.pick(st.get("home").get("fresherActivity"), POPUP));
            return Reply.top(n);
        });
        s.route(SERVICE, I + "index/queryNewerActivity.do", r -> {
            // Promotion (type 0) until the user has an account, then the follow-up (type 1).
            boolean account = st.accountLevel(r.loginId()) >= 1;
            ObjectNode ret = (ObjectNode) Store.copy(st.get("home").get("newerActivity").get(account ? "followUp" : "promo"));
            ret.put("activityType", account ? 1 : 0);
            return Reply.ok(ret);
        });
        s.route(SERVICE, I + "index/queryProfitRankDetail.do", r -> Reply.ok(st.get("home").get("profitRanks")));
        s.route(SERVICE, I + "index/queryLayoutIndexTopics.do", r -> Reply.ok(topics(st, r)));
        s.route(SERVICE, I + "queryPopupImgForAppTg.do", r -> {
            List<JsonNode> items = new ArrayList<>();
            for (JsonNode n : st.get("home").get("appTg")) {
                if (n.path("topic").asText().equals(r.param("topic"))) {
                    items.add(n);
                }
            }
            ObjectNode n = Reply.JSON.createObjectNode();
            n.put("imgList", Store.pickAll(items, "imageUrl", "url"));
            return Reply.top(n);
        });
        s.route(SERVICE, I + "finance/newByDate.do", r -> {
            // The events of one day (yyyyMMdd or yyyy-MM-dd; today when not sent), by time.
            String date = r.param("date").replace("-", "");
            if (date.isEmpty()) {
                date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            }
            List<JsonNode> day = new ArrayList<>();
            for (JsonNode n : st.get("calendar")) {
                if (n.path("date").asText().equals(date)) {
                    day.add(n);
                }
            }
            day.sort((a, b) -> a.path("time").asText().compareTo(b.path("time").asText()));
            return Reply.ok(Reply.JSON.valueToTree(day));
        });
        s.route(SERVICE, I + "ngxcache/priceinfo/getRealTimePriceList.do", r -> {
            JsonNode asked = Reply.JSON.readTree(r.require("partnerGoods")).path("partnerGoods");
            ArrayNode ret = Reply.JSON.createArrayNode();
            for (JsonNode g : asked) {
                JsonNode quote = quote(st, g.path("partnerId").asText(), g.path("goodsId").asText());
                if (quote != null) {
                    ret.add(quote);
                }
            }
            return Reply.ok(ret);
        });
    }

    /**
     * The home modules in display order. {@code type} 1 (a funded user) drops the modules for
     * newcomers, 0 those for funded users; {@code module} asks for one module only.
     */
    private static ArrayNode topics(Store st, Req r) {
        String drop = r.intParam("type", 0) == 1 ? "guest" : "deposited";
        ArrayNode out = Reply.JSON.createArrayNode();
        for (JsonNode t : st.get("home").get("topics")) {
            String id = t.path("id").asText();
            if (t.path("audience").asText().equals(drop) || !r.param("module").isEmpty() && !r.param("module").equals(id)) {
                continue;
            }
            // "id" first: the app picks the data class by id while it reads.
            ObjectNode topic = Store.pick(t, "id", "topicName", "type", "moreLink", "moreFlag", "data");
            if (!topic.has("data") && id.equals("profitRank")) {
                ArrayNode top = Reply.JSON.createArrayNode();
                for (JsonNode rank : st.get("home").get("profitRanks")) {
                    if (top.size() < 5) {
                        top.add(rank);
                    }
                }
                topic.put("data", top);
            }
            out.add(topic);
        }
        return out;
    }

    /** A quote from the prices data: change and rate against the last close, trading now or not. */
    static ObjectNode quote(Store st, String partnerId, String goodsId) {
        JsonNode p = st.get("partners");
        JsonNode price = p.path("prices").get(partnerId + "_" + goodsId);
        if (price == null) {
            return null;
        }
        ObjectNode q = Reply.JSON.createObjectNode();
        for (JsonNode goods : p.path("pgoodsMap").path(partnerId)) {
            if (goods.path("goodsId").asText().equals(goodsId)) {
                q.putAll(Store.pick(goods, "partnerId", "goodsId", "goodsName", "partnerName"));
            }
        }
        q.putAll((ObjectNode) price);
        BigDecimal last = Store.num(price.path("lastClosePrice"));
        BigDecimal change = Store.num(price.path("newPrice")).subtract(last);
        BigDecimal rate = last.signum() == 0 ? BigDecimal.ZERO
                : change.multiply(BigDecimal.valueOf(100)).divide(last, 2, RoundingMode.HALF_UP);
        q.put("raiseLoss", Store.money(change));
        q.put("upRate", (rate.signum() > 0 ? "+" : "") + rate.toPlainString() + "%");
        boolean trading = inSession(p.path("tradeHours").path(partnerId).asText(), LocalDateTime.now());
        q.put("isTradeTime", trading ? "1" : "0");
        q.put("tradeFlag", trading ? 1 : 0);
        return q;
    }

    /** Whether {@code now} falls in one of the sessions "HH:mm-HH:mm,…" (a session may cross midnight); weekends are closed. */
    static boolean inSession(String hours, LocalDateTime now) {
        if (now.getDayOfWeek() == DayOfWeek.SATURDAY || now.getDayOfWeek() == DayOfWeek.SUNDAY || hours.isEmpty()) {
            return false;
        }
        int t = now.getHour() * 60 + now.getMinute();
        for (String session : hours.split(",")) {
            String[] ends = session.split("-");
            int from = minutes(ends[0]);
            int to = minutes(ends[1]);
            if (from <= to ? t >= from && t < to : t >= from || t < to) {
                return true;
            }
        }
        return false;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }
}
