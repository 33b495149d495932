package com.netease.plugin.datacollection.service;

import java.util.HashMap;
import java.util.Map;

/**
 * A business event for the event-record plug-in: its name, the time in milliseconds and its info,
 * a map that is never null so callers fill it in place.
 */
public class BusinessEvent {
    private String eventName;
    private long time;
    private final Map<String, String> info = new HashMap<>();

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Map<String, String> getInfo() {
        return info;
    }
}
