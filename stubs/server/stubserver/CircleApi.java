// Part of the stand-in for the app's servers: circle.example (user profile, push settings, live-room
// subscription, avatar upload) and the images of img.example.
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.CIRCLE;
import static stubserver.StubServer.IMG;

/**
 * The circle calls answer flat fields with {@code result} "100" for success (no ret envelope).
 * Uploads: any multipart POST to circle.example whose last path segment contains "upload"
 * (case-insensitive) and that carries the file part {@code uploadfile}; the image is then served
 * at {@code http://img.example/avatar/<n>.png}, and with {@code head=1} becomes the user's avatar.
 */
public class CircleApi implements StubServer.Area {

    private int uploads;

    @Override
    public void register(StubServer s) {
        Store st = s.store();
        s.route(CIRCLE, "/fa/user", r -> Reply.json(profile(st, user(r))));
        s.route(CIRCLE, "/circle_upLoadUserData", r -> {
            String id = user(r);
            ObjectNode u = st.user(id);
            String nick = r.param("nickName").trim();
            if (r.params().containsKey("nickName")) {
                if (nick.length() < 2 || nick.length() > 16) {
                    return flat("102", "昵称长度应为2-16个字");
                }
                for (String other : st.users().keySet()) {
                    if (!other.equals(id) && nick.equals(st.user(other).path("nickName").asText())) {
                        return flat("103", "昵称已被使用");
                    }
                }
                u.put("nickName", nick);
            }
            if (!r.param("avatarUrl").isEmpty()) {
                u.put("avatarUrl", r.param("avatarUrl"));
            }
            return Reply.json(profile(st, id));
        });
        s.route(CIRCLE, "/circle_upLoadUserConfig", r -> {
            String reply = r.require("pushReply");
            if (!reply.equals("0") && !reply.equals("1")) {
                return flat("101", "参数错误");
            }
            st.user(user(r)).put("pushReply", reply);
            return flat("100", Reply.OK_DESC);
        });
        s.route(CIRCLE, "/circle_getUserConfig", r -> {
            ObjectNode n = flatNode("100", Reply.OK_DESC);
            n.put("pushReply", st.user(user(r)).path("pushReply").asText());
            return Reply.json(n);
        });
        s.route(CIRCLE, "/room/subscribeNew.do", r -> {
            // opType 1 subscribes to the live-room pushes, 0 unsubscribes.
            int op = r.intParam("opType", -1);
            if (op != 0 && op != 1) {
                return flat("101", "参数错误");
            }
            st.user(user(r)).put("liveRoomPush", op);
            return flat("100", Reply.OK_DESC);
        });
        s.route(CIRCLE, "/room/querySubscribe.do", r -> {
            int status = st.user(user(r)).path("liveRoomPush").asInt();
            ObjectNode n = flatNode("100", Reply.OK_DESC);
            n.put("status", status);
            n.put("desc", status == 1 ? "已订阅直播提醒" : "未订阅直播提醒");
            return Reply.json(n);
        });
        s.routePrefix(CIRCLE, "/", r -> {
            String last = r.path.substring(r.path.lastIndexOf('/') + 1).toLowerCase();
            if (!r.method.equals("POST") || !last.contains("upload")) {
                return Reply.status(404, "no such path: " + r.host + r.path);
            }
            byte[] image = r.files.get("uploadfile");
            ObjectNode n = Reply.JSON.createObjectNode();
            if (image == null || image.length == 0) {
                n.put("result", 101);
                n.put("resultDesc", "没有收到图片");
                return Reply.json(n);
            }
            String path = "/avatar/" + (++uploads) + ".png";
            st.images.put(path, image);
            String url = "http://" + IMG + path;
            if (r.param("head").equals("1")) {
                st.user(r.requireLogin()).put("avatarUrl", url);
            }
            n.put("result", 100);
            n.put("resultDesc", "上传成功");
            n.put("imageUrl", url);
            return Reply.json(n);
        });
        s.routePrefix(IMG, "/", r -> {
            // An uploaded image by its path; otherwise the placeholder named by the first path
            // segment ("/banner/1.png" → banner.png), else one chosen by the path.
            byte[] data = st.images.get(r.path);
            if (data == null) {
                String first = r.path.replaceFirst("^/([^/.]*).*", "$1");
                data = st.images.get(first);
                if (data == null) {
                    List<String> names = new ArrayList<>();
                    for (String k : st.images.keySet()) {
                        if (!k.startsWith("/")) {
                            names.add(k);
                        }
                    }
                    names.sort(null);
                    data = st.images.get(names.get(Math.floorMod(r.path.hashCode(), names.size())));
                }
            }
            boolean jpeg = data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
            return Reply.bytes(jpeg ? "image/jpeg" : "image/png", data);
        });
    }

    /** The circle user: userId when sent (the app sends its login id there), else login_id. */
    private static String user(Req r) {
        return r.param("userId").isEmpty() ? r.requireLogin() : r.param("userId");
    }

    private static ObjectNode profile(Store st, String id) {
        JsonNode u = st.user(id);
        ObjectNode n = flatNode("100", Reply.OK_DESC);
        n.put("userId", u.path("circleUserId").asText());
        n.put("nickName", u.path("nickName").asText());
        n.put("avatarUrl", u.path("avatarUrl").asText());
        n.put("imageMaxSize", u.path("imageMaxSize").asText());
        n.put("imageZipRate", u.path("imageZipRate").asText());
        return n;
    }

    /** The circle calls' flat answer: retCode 200 next to {@code result} and {@code resultDesc}. */
    static ObjectNode flatNode(String result, String desc) {
        ObjectNode n = Reply.envelope(200, Reply.OK_DESC);
        n.put("result", result);
        n.put("resultDesc", desc);
        return n;
    }

    static Reply flat(String result, String desc) {
        return Reply.json(flatNode(result, desc));
    }
}
