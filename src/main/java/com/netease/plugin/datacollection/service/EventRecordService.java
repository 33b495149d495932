/*
 * Takes one BusinessEvent per call to hand to the recorder.
 */
package com.netease.plugin.datacollection.service;

/**
 * Records business events.
 */
public interface EventRecordService {
    void addEvent(BusinessEvent event);
}
