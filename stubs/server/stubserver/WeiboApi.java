// Part of the stand-in for the app's servers: the Weibo open API's status share
// (api.weibo.com/2/statuses/share.json), keeping each post in memory.
package stubserver;

import org.codehaus.jackson.node.ObjectNode;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A form or multipart POST with access_token, status and optional url and pic; answers the new status. */
public class WeiboApi implements StubServer.Area {

    static final String SHARE_PATH = "/2/statuses/share.json";
    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

    /** The statuses posted so far, oldest first. */
    public final List<ObjectNode> posts = new ArrayList<>();

    @Override
    public void register(StubServer s) {
        s.route(StubServer.WEIBO, SHARE_PATH, r -> {
            if (r.param("access_token").isEmpty()) {
                return fail(401, 21301, "auth faild!");
            }
            if (r.param("status").trim().isEmpty()) {
                return fail(400, 10016, "miss required parameter (status)");
            }
            ObjectNode post = Reply.JSON.createObjectNode();
            long id = 4000000000000000L + posts.size() + 1;
            post.put("id", id);
            post.put("idstr", String.valueOf(id));
            post.put("created_at", ZonedDateTime.now().format(CREATED));
            post.put("text", r.param("status"));
            if (!r.param("url").isEmpty()) {
                post.put("url", r.param("url"));
            }
            if (r.files.containsKey("pic")) {
                String path = "/weibo/" + id + ".png";
                s.store().images.put(path, r.files.get("pic"));
                post.put("original_pic", "http://" + StubServer.IMG + path);
            }
            posts.add(post);
            return Reply.json(post);
        });
    }

    private static Reply fail(int status, int code, String error) {
        ObjectNode n = Reply.JSON.createObjectNode();
        n.put("error", error);
        n.put("error_code", code);
        n.put("request", SHARE_PATH);
        return Reply.json(status, n);
    }
}
