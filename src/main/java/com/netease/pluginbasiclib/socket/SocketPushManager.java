package com.netease.pluginbasiclib.socket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Client of the push server named by the system property {@code push.server} ({@code host:port});
 * with it unset nothing connects and {@link #isConnected()} stays false.
 * <p>
 * Line protocol (UTF-8, one command a line): the client sends {@code SUB <topic>} and
 * {@code UNSUB <topic>}; the server sends {@code MSG <topic> <message>}, where the message has
 * {@code \}, line feed and carriage return escaped as {@code \\}, {@code \n} and {@code \r}.
 * <p>
 * The connection starts with the first subscription or {@link #afterBindSuccess()}. Every held
 * topic is subscribed again after each (re)connect; a lost connection is retried a few times with
 * growing waits, and the next subscription starts over after that.
 */
public class SocketPushManager {

    private static final String TAG = "SocketPushManager";
    /** The setting naming the push server, {@code host:port}. */
    public static final String SERVER_PROPERTY = "push.server";
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int MAX_RETRIES = 5;
    private static final long FIRST_RETRY_DELAY = 1000;

    private static volatile SocketPushManager instance;

    private final Map<Topic, Set<Subscriber>> subscriptions = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Writes go through one background thread, in the order they were asked for. */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "push-send");
            t.setDaemon(true);
            return t;
        }
    });
    private Writer writer;
    private volatile boolean connected;
    private boolean connecting;
    private boolean bound;

    public static SocketPushManager getInstance() {
        if (instance == null) {
            synchronized (SocketPushManager.class) {
                if (instance == null) {
                    instance = new SocketPushManager();
                }
            }
        }
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Adds the subscriber to the topic; the topic is sent to the server when it is new (and, for a
     * topic that needs the binding, once the device is bound).
     */
    public synchronized void subscribeTopic(Topic topic, Subscriber subscriber) {
        Set<Subscriber> set = subscriptions.get(topic);
        if (set == null) {
            set = new LinkedHashSet<>();
            subscriptions.put(topic, set);
            if (connected && (bound || !topic.isBindRequired())) {
                send("SUB " + topic.getName());
            }
        }
        set.add(subscriber);
        connect();
    }

    /** Removes the subscriber; the last one to leave a topic unsubscribes it on the server. */
    public synchronized void unsubscribeTopic(Topic topic, Subscriber subscriber) {
        Set<Subscriber> set = subscriptions.get(topic);
        if (set == null || !set.remove(subscriber) || !set.isEmpty()) {
            return;
        }
        subscriptions.remove(topic);
        if (connected) {
            send("UNSUB " + topic.getName());
        }
    }

    /** The device is bound to its push token: topics that wait for the binding are sent now. */
    public synchronized void afterBindSuccess() {
        if (!bound) {
            bound = true;
            if (connected) {
                for (Topic topic : subscriptions.keySet()) {
                    if (topic.isBindRequired()) {
                        send("SUB " + topic.getName());
                    }
                }
            }
        }
        connect();
    }

    /** Starts the connection thread unless it runs or no server is set. */
    private void connect() {
        if (connecting || serverAddress() == null) {
            return;
        }
        connecting = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection();
            }
        }, "push-connection");
        thread.setDaemon(true);
        thread.start();
    }

    private static InetSocketAddress serverAddress() {
        String server = System.getProperty(SERVER_PROPERTY);
        int colon = server == null ? -1 : server.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        try {
            return new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad " + SERVER_PROPERTY + ": " + server);
            return null;
        }
    }

    private void runConnection() {
        int failures = 0;
        while (true) {
            InetSocketAddress address = serverAddress();
            if (address == null) {
                break;
            }
            Socket socket = new Socket();
            try {
                socket.connect(address, CONNECT_TIMEOUT);
                failures = 0;
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                onConnected(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    onLine(line);
                }
            } catch (IOException e) {
                Log.w(TAG, "push connection to " + address + ": " + e);
            } finally {
                onDisconnected();
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            if (++failures > MAX_RETRIES) {
                break;
            }
            try {
                Thread.sleep(FIRST_RETRY_DELAY << (failures - 1));
            } catch (InterruptedException e) {
                break;
            }
        }
        synchronized (this) {
            connecting = false;
        }
    }

    private synchronized void onConnected(Writer out) {
        writer = out;
        connected = true;
        for (Topic topic : subscriptions.keySet()) {
            if (bound || !topic.isBindRequired()) {
                send("SUB " + topic.getName());
            }
        }
    }

    private synchronized void onDisconnected() {
        writer = null;
        connected = false;
    }

    private void send(final String line) {
        final Writer out = writer;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    out.write(line + "\n");
                    out.flush();
                } catch (IOException e) {
                    Log.w(TAG, "push send failed: " + e);
                }
            }
        });
    }

    private void onLine(String line) {
        int space = line.indexOf(' ', 4);
        if (!line.startsWith("MSG ") || space < 0) {
            Log.w(TAG, "unknown push line: " + line);
            return;
        }
        final Topic topic = new Topic(line.substring(4, space));
        final String message = unescape(line.substring(space + 1));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(topic, message);
            }
        });
    }

    /** Hands the message to the topic's subscribers of this moment; one failing does not stop the rest. */
    private void deliver(Topic topic, String message) {
        List<Subscriber> receivers;
        synchronized (this) {
            Set<Subscriber> set = subscriptions.get(topic);
            if (set == null) {
                return;
            }
            receivers = new ArrayList<>(set);
        }
        for (Subscriber subscriber : receivers) {
            try {
                subscriber.onReceive(message);
            } catch (RuntimeException e) {
                Log.e(TAG, "subscriber of " + topic + " failed", e);
            }
        }
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
