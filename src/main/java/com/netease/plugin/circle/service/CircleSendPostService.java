package com.netease.plugin.circle.service;

/**
 * The circle plug-in's post-sending service. The host only looks it up, so it declares no members.
 */
public interface CircleSendPostService {
}
