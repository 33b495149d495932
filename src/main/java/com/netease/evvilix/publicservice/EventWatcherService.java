package com.netease.evvilix.publicservice;

/**
 * Lets plug-ins record analytics events through the host and read its online config.
 */
public interface EventWatcherService {

    void addEvent(String event, String param);

    void addPageEvent(String event, String param, String data);

    String getConfigParam(String key);

    void addPageResumeEvent(String page);

    void addPageCreateEvent(String data);

    void addUrlEvent(String host, long startTime, long endTime, int code, String characteristic);
}
