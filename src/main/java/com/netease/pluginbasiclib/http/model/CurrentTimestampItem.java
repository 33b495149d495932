package com.netease.pluginbasiclib.http.model;

/**
 * The server's current time, in milliseconds since the epoch (CurrentTimestampResponse.ret).
 */
public class CurrentTimestampItem {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
