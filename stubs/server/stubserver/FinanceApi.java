// Part of the stand-in for the app's servers: the fund calls of service.example (financing and
// storage fees, overdue fees, fund summary, today's deals) for a trade-signed-in user.
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.I;
import static stubserver.StubServer.SERVICE;

/**
 * Records are the user's ("financing", "overdue", "fund", "deals" in users.json) at the partner
 * asked for; dated lists are filtered to startDate..endDate (yyyyMMdd, both included) and summed.
 * An account whose "pwdState" is 439 or 440 (default trade or fund password still set) answers
 * that code until the password is changed.
 */
public class FinanceApi implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        Store st = s.store();
        s.route(SERVICE, I + "mobapp/trade/queryFinancingDetail.do", r -> {
            // type 1: financing fees, 2: storage (ware) fees.
            List<JsonNode> rows = dated(st, r, "financing", r.require("type"));
            ObjectNode ret = Reply.JSON.createObjectNode();
            ret.put("detail", Store.pickAll(rows, "date", "goodsName", "amount", "fee"));
            ret.put("financingSum", sum(rows));
            return Reply.ok(ret);
        });
        s.route(SERVICE, I + "mobapp/trade/queryOverDueFindFund.do", r -> {
            List<JsonNode> rows = dated(st, r, "overdue", null);
            ObjectNode ret = Reply.JSON.createObjectNode();
            ret.put("list", Store.pickAll(rows, "date", "goodsName", "amount", "fee"));
            ret.put("fundSum", sum(rows));
            return Reply.ok(ret);
        });
        s.route(SERVICE, I + "mobapp/trade/queryFundInfo.do", r -> {
            JsonNode fund = st.user(account(st, r, true)).path("fund").path(r.partnerId());
            ObjectNode ret = Store.pick(fund, "maintenanceMargin", "assetReturnValue", "bailMoney",
                    "frozenDeliveryMargin", "enableMoney", "todayProfit", "finanFee", "finanGoodsFee");
            BigDecimal net = Store.num(fund.path("enableMoney")).add(Store.num(fund.path("bailMoney")))
                    .add(Store.num(fund.path("frozenDeliveryMargin")));
            ret.put("assetNetValue", Store.money(net));
            return Reply.ok(ret);
        });
        s.route(SERVICE, I + "mobapp/trade/queryTodayDeal.do", r -> {
            BigDecimal value = BigDecimal.ZERO;
            BigDecimal fee = BigDecimal.ZERO;
            BigDecimal payment = BigDecimal.ZERO;
            JsonNode deals = st.user(account(st, r, true)).path("deals").path(r.partnerId());
            for (JsonNode d : deals) {
                value = value.add(Store.num(d.path("value")));
                fee = fee.add(Store.num(d.path("fee")));
                payment = payment.add(Store.num(d.path("paymentFee")));
            }
            ObjectNode ret = Reply.JSON.createObjectNode();
            ret.put("dealCount", String.valueOf(deals.size()));
            ret.put("dealTotalValue", Store.money(value));
            ret.put("totalFee", Store.money(fee));
            ret.put("paymentFee", Store.money(payment));
            return Reply.ok(ret);
        });
    }

    /** The signed-in user, after checking the account at the partner (437 none; 439/440 password when asked). */
    static String account(Store st, Req r, boolean checkPassword) {
        String id = r.requireLogin();
        ObjectNode account = st.account(id, r.requirePartner());
        if (account == null || account.path("status").asInt() < 3) {
            throw new Reply.Fail(Reply.error(437, "您尚未在该交易所开通交易账户"));
        }
        int pwd = account.path("pwdState").asInt();
        if (checkPassword && (pwd == 439 || pwd == 440)) {
            throw new Reply.Fail(Reply.error(pwd, pwd == 439 ? "请先修改初始交易密码" : "请先修改初始资金密码"));
        }
        return id;
    }

    /** The user's records of one list at the partner within the dates, newest first. */
    private static List<JsonNode> dated(Store st, Req r, String list, String type) {
        String id = account(st, r, true);
        LocalDate start = date(r, "startDate");
        LocalDate end = date(r, "endDate");
        if (start.isAfter(end)) {
            throw new Reply.Fail(Reply.error(401, "开始日期不能晚于结束日期"));
        }
        List<JsonNode> rows = new ArrayList<>();
        for (JsonNode n : st.user(id).path(list)) {
            LocalDate d = LocalDate.parse(n.path("date").asText(), DateTimeFormatter.BASIC_ISO_DATE);
            if (n.path("partnerId").asText().equals(r.partnerId()) && !d.isBefore(start) && !d.isAfter(end)
                    && (type == null || type.equals(n.path("type").asText()))) {
                rows.add(n);
            }
        }
        rows.sort((a, b) -> b.path("date").asText().compareTo(a.path("date").asText()));
        return rows;
    }

    private static LocalDate date(Req r, String name) {
        try {
            return LocalDate.parse(r.require(name), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            throw new Reply.Fail(Reply.error(401, name + "格式错误"));
        }
    }

    private static String sum(List<JsonNode> rows) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonNode n : rows) {
            total = total.add(Store.num(n.path("fee")));
        }
        return Store.money(total);
    }
}
