// Stand-in for the app's push (socket) server: keeps each connection's topics and publishes messages on them.
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Line protocol (UTF-8, one command a line). Client to server: {@code SUB <topic>},
 * {@code UNSUB <topic>}. Server to client: {@code MSG <topic> <message>}, the message with
 * {@code \}, line feed and carriage return escaped as {@code \\}, {@code \n} and {@code \r}, so
 * any JSON fits on one line. Topic names contain no white space.
 */
public class PushServer {

    private final ServerSocket serverSocket;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();

    /** Listens on a free port of the loopback interface. */
    public PushServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "push-server-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Sends the message to every connection subscribed to the topic; returns how many it reached. */
    public int publish(String topic, String message) {
        String line = "MSG " + topic + " " + escape(message) + "\n";
        int reached = 0;
        for (Connection c : connections) {
            if (c.topics.contains(topic) && c.send(line)) {
                reached++;
            }
        }
        return reached;
    }

    /** How many connections are subscribed to the topic now. */
    public int subscribers(String topic) {
        int n = 0;
        for (Connection c : connections) {
            if (c.topics.contains(topic)) {
                n++;
            }
        }
        return n;
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Connection c : connections) {
            c.close();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Connection c = new Connection(serverSocket.accept());
                connections.add(c);
                Thread t = new Thread(c::readLoop, "push-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop(), or one failed accept
            }
        }
    }

    static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
    }

    private class Connection {
        final Socket socket;
        final Writer out;
        final Set<String> topics = ConcurrentHashMap.newKeySet();

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void readLoop() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.startsWith("SUB ")) {
                        topics.add(line.substring(4).trim());
                    } else if (line.startsWith("UNSUB ")) {
                        topics.remove(line.substring(6).trim());
                    }
                }
            } catch (IOException e) {
                // connection lost
            } finally {
                close();
            }
        }

        synchronized boolean send(String line) {
            try {
                out.write(line);
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
