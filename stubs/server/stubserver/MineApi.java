// Part of the stand-in for the app's servers: the message calls of finance.example (red-dot counts,
// account, risk and system notifications, message-centre switches).
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static stubserver.StubServer.FINANCE;
import static stubserver.StubServer.I;

/**
 * Red-dot types: 1 unread account notifications, 4 unread risk notifications (both counted from
 * the user's notifications of that type), 2 gifts and 3 activities (counters in "red"); 10 is
 * the system notices newer than the id the client sends.
 */
public class MineApi implements StubServer.Area {

    private static final String[] NOTIFICATION = {"id", "type", "title", "content", "updateTime", "url"};

    @Override
    public void register(StubServer s) {
        Store st = s.store();
        s.route(FINANCE, I + "mobapp/notice/getAll.do", r -> {
            ObjectNode user = st.user(r.requireLogin());
            ArrayNode ret = Reply.JSON.createArrayNode();
            for (int type : new int[]{1, 2, 3, 4}) {
                int count = type == 2 || type == 3 ? user.path("red").path(String.valueOf(type)).asInt() : unread(user, type);
                ObjectNode red = ret.addObject();
                red.put("type", type);
                red.put("count", count);
            }
            return Reply.ok(ret);
        });
        s.route(FINANCE, I + "mobapp/notice/removeAll.do", r -> {
            // params: [{"type":N},…]; counters go to 0, notifications of that type are read.
            ObjectNode user = st.user(r.requireLogin());
            for (JsonNode n : Reply.JSON.readTree(r.require("params"))) {
                String type = n.path("type").asText();
                user.with("red").put(type, 0);
                for (JsonNode msg : user.path("notifications")) {
                    if (msg.path("type").asText().equals(type)) {
                        ((ObjectNode) msg).put("read", true);
                    }
                }
            }
            return Reply.done();
        });
        s.route(FINANCE, I + "notice/getAll.do", r -> {
            // datas: the newest system notice id the client has seen ("-1" for none).
            long seen = r.param("datas").matches("-?\\d+") ? Long.parseLong(r.param("datas")) : -1;
            ArrayNode ret = Reply.JSON.createArrayNode();
            for (String type : r.require("types").split(",")) {
                int count = 0;
                long newest = seen;
                for (JsonNode n : st.get("config").get("systemNotices")) {
                    if (n.path("type").asText().equals(type.trim())) {
                        count += n.path("id").asLong() > seen ? 1 : 0;
                        newest = Math.max(newest, n.path("id").asLong());
                    }
                }
                ObjectNode red = ret.addObject();
                red.put("type", Integer.parseInt(type.trim()));
                red.put("count", count);
                red.put("data", String.valueOf(newest));
            }
            return Reply.ok(ret);
        });
        s.route(FINANCE, I + "mobapp/personal/notification/listAllByType.do", r -> {
            // A page of the user's notifications of that type (all types when empty); listed ones are read.
            ObjectNode user = st.user(r.requireLogin());
            List<JsonNode> ofType = new ArrayList<>();
            for (JsonNode n : user.path("notifications")) {
                if (r.param("type").isEmpty() || n.path("type").asText().equals(r.param("type"))) {
                    ofType.add(n);
                }
            }
            List<JsonNode> page = Store.page(ofType, r.param("lastId"), r.intParam("pageSize", 20));
            for (JsonNode n : page) {
                ((ObjectNode) n).put("read", true);
            }
            return Reply.ok(Store.pickAll(page, NOTIFICATION));
        });
        s.route(FINANCE, I + "mobapp/personal/notification/delete.do", r -> {
            String id = r.require("id");
            for (Iterator<JsonNode> it = st.user(r.requireLogin()).path("notifications").iterator(); it.hasNext(); ) {
                if (it.next().path("id").asText().equals(id)) {
                    it.remove();
                    return Reply.done();
                }
            }
            return Reply.error(460, "消息不存在或已删除");
        });
        s.route(FINANCE, I + "push/getSystemRemindInfo.do", r -> {
            List<JsonNode> ofType = new ArrayList<>();
            for (JsonNode n : st.get("config").get("systemNotices")) {
                if (r.param("type").isEmpty() || n.path("type").asText().equals(r.param("type"))) {
                    ofType.add(n);
                }
            }
            return Reply.ok(Store.pickAll(Store.page(ofType, r.param("lastId"), r.intParam("pageSize", 20)), NOTIFICATION));
        });
        s.route(FINANCE, I + "mobapp/push/msgCenter/listAll.do", r -> Reply.ok(st.user(r.requireLogin()).path("switches")));
        s.route(FINANCE, I + "mobapp/push/msgCenter/update.do", r -> {
            // params: [{"type":N,"status":0|1},…]; unknown types answer 401 and change nothing.
            JsonNode switches = st.user(r.requireLogin()).path("switches");
            JsonNode changes = Reply.JSON.readTree(r.require("params"));
            List<Runnable> apply = new ArrayList<>();
            Iterable<JsonNode> list = changes.isArray() ? changes : Arrays.asList(changes);
            for (JsonNode c : list) {
                ObjectNode target = null;
                for (JsonNode sw : switches) {
                    if (sw.path("type").asInt() == c.path("type").asInt(Integer.MIN_VALUE)) {
                        target = (ObjectNode) sw;
                    }
                }
                if (target == null || !Arrays.asList(0, 1).contains(c.path("status").asInt(-1))) {
                    return Reply.error(401, "参数错误");
                }
                ObjectNode t = target;
                apply.add(() -> t.put("status", c.path("status").asInt()));
            }
            apply.forEach(Runnable::run);
            return Reply.done();
        });
    }

    private static int unread(JsonNode user, int type) {
        int count = 0;
        for (JsonNode n : user.path("notifications")) {
            count += n.path("type").asInt() == type && !n.path("read").asBoolean() ? 1 : 0;
        }
        return count;
    }
}
