// Part of the stand-in for the app's servers: the circle plug-in's share into the circle
// (circle.example/circle_share), which keeps each shared post and its picture.
package stubserver;

import org.codehaus.jackson.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.CIRCLE;
import static stubserver.StubServer.IMG;

/**
 * A share needs a signed-in user; a picture share (type 1) needs the file part {@code uploadfile},
 * a link share (type 0) a {@code linkUrl}. Answers are flat, {@code result} "100" for a kept post.
 */
public class CircleShareApi implements StubServer.Area {

    /** The shared posts, oldest first: their params plus postId and, for a picture, imageUrl. */
    public final List<Map<String, String>> posts = new ArrayList<>();

    @Override
    public void register(StubServer s) {
        Store st = s.store();
        s.route(CIRCLE, "/circle_share", r -> {
            r.requireLogin();
            byte[] picture = r.files.get("uploadfile");
            if (r.param("type").equals("1") && (picture == null || picture.length == 0)) {
                return CircleApi.flat("101", "没有收到图片");
            }
            if (r.param("type").equals("0") && r.param("linkUrl").isEmpty()) {
                return CircleApi.flat("101", "缺少分享链接");
            }
            Map<String, String> post = new LinkedHashMap<>(r.params());
            post.remove("login_token");
            post.put("postId", String.valueOf(posts.size() + 1));
            if (picture != null && picture.length > 0) {
                String path = "/circle/" + post.get("postId") + ".png";
                st.images.put(path, picture);
                post.put("imageUrl", "http://" + IMG + path);
            }
            posts.add(post);
            ObjectNode n = CircleApi.flatNode("100", "分享成功");
            n.put("postId", post.get("postId"));
            return Reply.json(n);
        });
    }
}
