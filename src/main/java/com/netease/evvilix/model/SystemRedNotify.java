package com.netease.evvilix.model;

/**
 * Unread count of one system notice type (10 counts); data carries the latest notice id.
 */
public class SystemRedNotify {
    private int type;
    private int count;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
