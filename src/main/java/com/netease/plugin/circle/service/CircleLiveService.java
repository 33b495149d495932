package com.netease.plugin.circle.service;

/**
 * The circle plug-in's live service. The host only looks it up, so it declares no members.
 */
public interface CircleLiveService {
}
