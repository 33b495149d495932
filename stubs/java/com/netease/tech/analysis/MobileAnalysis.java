/*
 * Stand-in for the maker's mobile analytics SDK: it records and sends nothing. Its online
 * configuration parameters, which the real SDK fetches from its own server, stay empty here.
 */
package com.netease.tech.analysis;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Hands out one shared instance whose two init overloads return that same instance and ignore
 * their arguments, while the session, event, page and URL calls do nothing; getConfigParams always
 * gives an empty, immutable list.
 */
public class MobileAnalysis {

    public static class Event {
        public String name;
        public String param;
        public String data;
        public long startTime;
    }

    public static class ConfigParams {
        public String key;
        public String value;
    }

    private static final MobileAnalysis INSTANCE = new MobileAnalysis();

    public static MobileAnalysis getInstance() {
        return INSTANCE;
    }

    public MobileAnalysis init(Context context, String deviceId, String userName, String userType,
            String channel) {
        return this;
    }

    public MobileAnalysis init(Context context, String deviceId, String userName, String userType,
            String channel, String appKey, String sessionId) {
        return this;
    }

    public void setMonitorDnsHosts(Set<String> hosts) {
    }

    public void startSession(Context context) {
    }

    public void endSession(Context context) {
    }

    public void addLaunchStartEvent() {
    }

    public void addEvent(String name, String param) {
    }

    public void addEvent(Event event) {
    }

    public void addPageCreateEvent(String page) {
    }

    public void addPageResumeEvent(String page) {
    }

    public void addUrlEvent(String host, long startTime, long endTime, int code, String characteristic) {
    }

    public List<ConfigParams> getConfigParams() {
        return Collections.emptyList();
    }
}
