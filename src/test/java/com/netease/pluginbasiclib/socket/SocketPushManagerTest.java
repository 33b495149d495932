/*
 * Runs SocketPushManager against a local PushServer whose address is passed through a system
 * property. The test subscribes before any address is set and expects no connection. It then sets
 * the address and subscribes, unsubscribes and resubscribes on two topics. It expects the
 * RemoteCommand topic to reach the server only after afterBindSuccess. tearDown clears the
 * property and stops the server so the next test starts without an address.
 */
package com.netease.pluginbasiclib.socket;

import static com.netease.evvilix.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.PushServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketPushManagerTest {

    private PushServer server;

    @After
    public void tearDown() {
        System.clearProperty(SocketPushManager.SERVER_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aPublishedMessageReachesTheBoundRemoteCommandSubscriberOnly() throws Exception {
        SocketPushManager manager = SocketPushManager.getInstance();
        final List<String> received = new ArrayList<>();
        final List<String> leftReceived = new ArrayList<>();
        Topic topic = new Topic("RemoteCommand", true);
        Subscriber left = new Subscriber() {
            @Override
            public void onReceive(String message) {
                leftReceived.add(message);
            }
        };

        // No server setting: nothing connects.
        manager.subscribeTopic(topic, new Subscriber() {
            @Override
            public void onReceive(String message) {
                received.add(message);
            }
        });
        assertFalse(manager.isConnected());

        server = new PushServer();
        System.setProperty(SocketPushManager.SERVER_PROPERTY, "localhost:" + server.port());
        // left is added and removed at once, then put on a different topic, so a later
        // RemoteCommand message must reach only the first subscriber.
        manager.subscribeTopic(topic, left);
        manager.unsubscribeTopic(topic, left);
        manager.subscribeTopic(new Topic("news_finance"), left);
        // Waiting for one news_finance subscriber on the server shows that the connection was made
        // once the address was set.
        idleUntil(() -> server.subscribers("news_finance") == 1);
        // The remote-command topic waits for the device binding, which MainActivity reports.
        assertEquals(0, server.subscribers("RemoteCommand"));
        manager.afterBindSuccess();
        idleUntil(() -> server.subscribers("RemoteCommand") == 1);

        // The message holds an escaped backslash and a newline, so the equality below checks that
        // it arrives with every character unchanged.
        String message = "{\"cmd\":\"a\\\\b\",\n \"text\":\"x\"}";
        // The server should count exactly one RemoteCommand receiver for the publish.
        assertEquals(1, server.publish("RemoteCommand", message));
        idleUntil(() -> !received.isEmpty());
        assertEquals(message, received.get(0));
        // left was removed from RemoteCommand before the publish, so it received nothing.
        assertTrue(leftReceived.isEmpty());
    }
}
