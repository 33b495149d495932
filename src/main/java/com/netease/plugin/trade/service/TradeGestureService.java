package com.netease.plugin.trade.service;

/**
 * The trade plug-in's trade gesture-lock service. The host only looks it up, so it declares no members.
 */
public interface TradeGestureService {
}
