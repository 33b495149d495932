package com.netease.evvilix.model;

/**
 * The id markers kept per system notice type; latestId is sent back when asking for new system
 * notices.
 */
public class SystemNoticeId {
    private int type;
    private String deviceId;
    private String latestId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLatestId() {
        return latestId;
    }

    public void setLatestId(String latestId) {
        this.latestId = latestId;
    }
}
