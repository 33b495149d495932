package com.netease.plugin.datacollection.service;

/**
 * The data-collection plug-in.
 */
public interface DataCollectionService {
    /** The current data-collection session id. */
    String getDCSessionId();
}
