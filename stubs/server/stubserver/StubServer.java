// Stands in for the app's servers (service.example, circle.example, finance.example, trade.example,
// push.example, img.example, the analytics activation host and the Weibo share API): one local HTTP
// proxy that answers every host from the data in stubs/data, and the push (socket) server.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;

/**
 * The server stand-in. The app reaches it as its HTTP proxy, so requests arrive in proxy form
 * ({@code POST http://service.example/interfaces/x.do}) and are dispatched on host + path.
 * <p>
 * Endpoints live in area classes: every class of this package whose name ends in {@code Api} and
 * that implements {@link Area} is found at start and registers its routes; adding an area is
 * adding a file. A path without a route answers HTTP 404.
 * <p>
 * Every call first passes {@link #check}: a {@code timestamp} param off the server clock answers
 * 1601; a {@code login_id} whose {@code login_token} is missing answers 411 (any token is taken as
 * that user's session: the sign-in stand-in needs no server call); a partner's
 * trade call (service.example {@code mobapp/trade/…} or trade.example, carrying a partner)
 * answers 436 until that user is trade-signed-in there.
 */
public class StubServer {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Req r) throws Exception;
    }

    /** A group of endpoints; registers its routes on start. Needs a public no-argument constructor. */
    public interface Area {
        void register(StubServer server);
    }

    public static final String SERVICE = "service.example";
    public static final String CIRCLE = "circle.example";
    public static final String FINANCE = "finance.example";
    public static final String TRADE = "trade.example";
    public static final String PUSH = "push.example";
    public static final String IMG = "img.example";
    public static final String ANALYTICS = "m.analytics.service.example";
    public static final String WEIBO = "api.weibo.com";

    /** Path prefix of the interfaces on service.example, finance.example and trade.example. */
    public static final String I = "/interfaces/";
    /** Server time for NPMTimestamp; exempt from the timestamp check. */
    public static final String TIMESTAMP_PATH = I + "common/getTimestamp.do";
    /** Trade sign-in on trade.example; exempt from the trade-login check. */
    public static final String TRADE_SIGN_IN_PATH = I + "mobapp/trade/partnerLogin.do";
    /** A {@code timestamp} param further than this from the server clock answers 1601. */
    public static final long MAX_CLOCK_SKEW_MS = 5 * 60 * 1000L;

    private final Map<Class<?>, Area> areas = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String[]> prefixes = new ArrayList<>();
    private final Map<String, Handler> prefixHandlers = new HashMap<>();
    private final Set<String> tradeSessions = new HashSet<>();
    private final Set<String> noTradeLogin = new HashSet<>();
    private final HttpServer http;
    private final Store store;
    private final PushServer push;

    private StubServer(int port, File dataDir) throws Exception {
        store = new Store(dataDir);
        push = new PushServer();
        for (Area area : findAreas()) {
            areas.put(area.getClass(), area);
            area.register(this);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on a free port with the data of {@code stubs/data} (or the {@code stubserver.data} property). */
    public static StubServer start() throws Exception {
        return start(0);
    }

    public static StubServer start(int port) throws Exception {
        return new StubServer(port, new File(System.getProperty("stubserver.data", "stubs/data")));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points the JVM's HTTP proxy setting (used by OkHttp, Volley and HttpURLConnection) at this server. */
    public StubServer useAsProxy() {
        System.setProperty("http.proxyHost", http.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    /** The push server started with this one (its port is the app's {@code push.server} setting). */
    public PushServer push() {
        return push;
    }

    /** Stops the server and its push server and clears the proxy setting if it points here. */
    public void stop() {
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        http.stop(0);
        push.stop();
    }

    /** The in-memory data; areas (and the push server) read and change it. */
    public Store store() {
        return store;
    }

    /** The running instance of an area (for its records, e.g. {@code area(WeiboApi.class).posts}). */
    public <T extends Area> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    public void route(String host, String path, Handler handler) {
        routes.put(host + path, handler);
    }

    /** Answers every path of {@code host} that starts with {@code prefix} and has no exact route. */
    public void routePrefix(String host, String prefix, Handler handler) {
        prefixes.add(new String[]{host, prefix});
        prefixHandlers.put(host + prefix, handler);
    }

    /** Signs {@code loginId} in to the trade system of {@code partnerId}; its trade calls stop answering 436. */
    public synchronized void tradeSignIn(String loginId, String partnerId) {
        tradeSessions.add(loginId + "\n" + partnerId);
    }

    /** Lets a partner's call to {@code path} pass without trade sign-in (e.g. a forgotten password's SMS). */
    public synchronized void allowWithoutTradeLogin(String path) {
        noTradeLogin.add(path);
    }

    public synchronized boolean isTradeSignedIn(String loginId, String partnerId) {
        return tradeSessions.contains(loginId + "\n" + partnerId);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req(exchange, this);
            synchronized (this) {
                reply = Crypto.writeReply(req, dispatch(req));
            }
        } catch (Reply.Fail f) {
            reply = f.reply;
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        reply.send(exchange);
    }

    private Reply dispatch(Req r) throws Exception {
        Handler handler = routes.get(r.host + r.path);
        for (int i = 0; handler == null && i < prefixes.size(); i++) {
            String[] p = prefixes.get(i);
            if (p[0].equals(r.host) && r.path.startsWith(p[1])) {
                handler = prefixHandlers.get(p[0] + p[1]);
            }
        }
        if (handler == null) {
            return Reply.status(404, "no such path: " + r.host + r.path);
        }
        Reply refused = check(r);
        if (refused != null) {
            return refused;
        }
        try {
            return handler.handle(r);
        } catch (Reply.Fail f) {
            return f.reply;
        }
    }

    /** The checks every call goes through: clock (1601/1602), session (411), trade login (436). */
    private Reply check(Req r) {
        String ts = r.param("timestamp");
        if (!ts.isEmpty() && !r.path.equals(TIMESTAMP_PATH)) {
            long time;
            try {
                time = Long.parseLong(ts);
            } catch (NumberFormatException e) {
                return Reply.error(1602, "时间戳格式错误");
            }
            if (time < 100000000000L) {
                time *= 1000;
            }
            if (Math.abs(time - System.currentTimeMillis()) > MAX_CLOCK_SKEW_MS) {
                return Reply.error(1601, "本地时间与服务器时间不一致");
            }
        }
        String loginId = r.loginId();
        if (!loginId.isEmpty() && r.param("login_token").isEmpty()) {
            return Reply.error(411, "登录已失效，请重新登录");
        }
        String partnerId = r.partnerId();
        boolean tradeCall = TRADE.equals(r.host) || SERVICE.equals(r.host) && r.path.startsWith(I + "mobapp/trade/");
        if (tradeCall && !partnerId.isEmpty() && !r.path.equals(TRADE_SIGN_IN_PATH) && !noTradeLogin.contains(r.path)
                && !tradeSessions.contains(loginId + "\n" + partnerId)) {
            return Reply.error(436, "交易登录已失效，请重新登录");
        }
        return null;
    }

    /** The Area classes of this package, by name: {@code *Api} classes implementing Area. */
    private static List<Area> findAreas() throws Exception {
        Set<String> names = new TreeSet<>();
        URL self = StubServer.class.getResource("StubServer.class");
        URLConnection connection = self.openConnection();
        if (connection instanceof JarURLConnection) {
            Enumeration<JarEntry> entries = ((JarURLConnection) connection).getJarFile().entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.matches("stubserver/[A-Za-z0-9]+Api\\.class")) {
                    names.add(name.substring(11, name.length() - 6));
                }
            }
        } else {
            String[] files = new File(self.toURI()).getParentFile().list();
            for (String name : files != null ? files : new String[0]) {
                if (name.matches("[A-Za-z0-9]+Api\\.class")) {
                    names.add(name.substring(0, name.length() - 6));
                }
            }
        }
        List<Area> areas = new ArrayList<>();
        for (String name : names) {
            Class<?> c = Class.forName("stubserver." + name);
            if (Area.class.isAssignableFrom(c)) {
                areas.add((Area) c.getDeclaredConstructor().newInstance());
            }
        }
        return areas;
    }

    /** Runs standalone: {@code StubServer [port]}; prints the port and serves until killed. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stub server listening on " + server.http.getAddress().getHostString() + ":" + server.port()
                + ", push server on port " + server.push.port());
    }
}
