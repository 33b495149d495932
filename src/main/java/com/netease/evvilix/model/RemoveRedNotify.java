package com.netease.evvilix.model;

/**
 * A notice type to clear on the server; a list of these is sent as JSON, e.g. [{"type":2}].
 */
public class RemoveRedNotify {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
