package com.netease.evvilix.model;

/**
 * Unread count of one notice type (1 and 4 trade notices, 2 gifts, 3 events).
 */
public class RedNotify {
    private int type;
    private int count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
