// Part of the stand-in for the app's servers: publishing on the push server over HTTP, so that a
// run can push a message: POST http://push.example/publish/<topic> with the message as the body.
package stubserver;

import java.nio.charset.StandardCharsets;

import static stubserver.StubServer.PUSH;

public class PushApi implements StubServer.Area {

    static final String PUBLISH = "/publish/";

    @Override
    public void register(StubServer s) {
        s.routePrefix(PUSH, PUBLISH, r -> {
            String topic = r.path.substring(PUBLISH.length());
            if (!"POST".equals(r.method) || topic.isEmpty() || topic.contains("/")) {
                return Reply.status(400, "POST " + PUBLISH + "<topic> with the message as the body");
            }
            int reached = s.push().publish(topic, new String(r.body, StandardCharsets.UTF_8));
            return Reply.text("reached " + reached);
        });
    }
}
