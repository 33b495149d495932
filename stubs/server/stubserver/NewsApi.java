// Part of the stand-in for the app's servers: the news and flash news lists of service.example,
// paged, from stubs/data/news.json and flashnews.json.
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.I;
import static stubserver.StubServer.SERVICE;

/**
 * Both lists answer newest first, {@code size} items a page (10 when not sent). Without {@code id}
 * the first page; with it (the app sends {@code direction} 1, "older") the items after that one:
 * news by id, flash news by {@code createTime} (the listed item's when not sent) and then id, so a
 * flash item moved by an update is paged where its time puts it. A flash cursor naming no listed item answers 401: the list changed
 * and the app reloads it.
 */
public class NewsApi implements StubServer.Area {

    private static final int PAGE_SIZE = 10;

    @Override
    public void register(StubServer s) {
        Store st = s.store();
        s.route(SERVICE, I + "news/queryNewsList.do", r -> {
            ObjectNode ret = Reply.JSON.createObjectNode();
            ret.put("news", Reply.JSON.valueToTree(Store.page(st.get("news"), r.param("id"), pageSize(r))));
            return Reply.ok(ret);
        });
        s.route(SERVICE, I + "news/queryFlashNewsList.do", r -> {
            List<JsonNode> sorted = new ArrayList<>();
            for (JsonNode n : st.get("flashnews")) {
                sorted.add(n);
            }
            sorted.sort((a, b) -> compareNewestFirst(a, b.path("createTime").asText(), b.path("id").asLong()));
            int from = 0;
            if (!r.param("id").isEmpty()) {
                long id = r.param("id").matches("\\d+") ? Long.parseLong(r.param("id")) : -1;
                JsonNode cursor = null;
                for (JsonNode n : sorted) {
                    if (n.path("id").asLong() == id) {
                        cursor = n;
                    }
                }
                if (cursor == null) {
                    return Reply.error(401, "快讯已更新，请刷新");
                }
                String createTime = r.param("createTime").isEmpty() ? cursor.path("createTime").asText() : r.param("createTime");
                while (from < sorted.size() && compareNewestFirst(sorted.get(from), createTime, id) <= 0) {
                    from++;
                }
            }
            int to = Math.min(sorted.size(), from + pageSize(r));
            return Reply.ok(Reply.JSON.valueToTree(sorted.subList(from, to)));
        });
    }

    private static int pageSize(Req r) {
        int size = r.intParam("size", PAGE_SIZE);
        return size > 0 ? size : PAGE_SIZE;
    }

    /** Negative when n comes before (is newer than) the item at createTime and id. */
    private static int compareNewestFirst(JsonNode n, String createTime, long id) {
        int byTime = createTime.compareTo(n.path("createTime").asText());
        return byTime != 0 ? byTime : Long.compare(id, n.path("id").asLong());
    }
}
