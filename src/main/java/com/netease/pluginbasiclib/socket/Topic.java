package com.netease.pluginbasiclib.socket;

/**
 * A push topic. Two topics with the same name are the same topic (it is a map key); the flag only
 * says when the subscription may be sent to the server.
 */
public class Topic {

    private final String name;
    /**
     * The topic is addressed to this registered device (e.g. remote commands): it is sent to the
     * server only after the device binding succeeded ({@link SocketPushManager#afterBindSuccess()}).
     */
    private final boolean bindRequired;

    public Topic(String name) {
        this(name, false);
    }

    public Topic(String name, boolean bindRequired) {
        this.name = name;
        this.bindRequired = bindRequired;
    }

    public String getName() {
        return name;
    }

    public boolean isBindRequired() {
        return bindRequired;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Topic && name.equals(((Topic) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
