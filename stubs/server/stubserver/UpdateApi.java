// Part of the stand-in for the app's servers: the app-update check of service.example, answered
// with the newest release of stubs/data/update.json (the app compares it with its own version).
package stubserver;

import static stubserver.StubServer.I;
import static stubserver.StubServer.SERVICE;

public class UpdateApi implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.route(SERVICE, I + "common/checkAppUpdate.do", r ->
                Reply.top(Store.pick(s.store().get("update"), "version", "minorVer", "wapUrl", "desc", "md5")));
    }
}
