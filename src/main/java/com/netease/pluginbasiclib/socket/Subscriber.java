package com.netease.pluginbasiclib.socket;

/**
 * Receives the messages pushed on a topic, on the main thread.
 */
public interface Subscriber {

    void onReceive(String message);
}
