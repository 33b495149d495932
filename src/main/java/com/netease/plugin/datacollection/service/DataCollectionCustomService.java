package com.netease.plugin.datacollection.service;

/**
 * The data-collection plug-in's custom-event service. The host only looks it up, so it declares
 * no members.
 */
public interface DataCollectionCustomService {
}
