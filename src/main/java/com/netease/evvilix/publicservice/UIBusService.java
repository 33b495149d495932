/*
 * Extends UIRouter with router registration at a priority, such as the three constants given.
 */
package com.netease.evvilix.publicservice;

public interface UIBusService extends UIRouter {
    int PRIORITY_HEIGHT = +1000;
    int PRIORITY_NORMAL = 0;
    int PRIORITY_LOW = -1000;

    void register(UIRouter uiRouter);

    void register(UIRouter uiRouter, int priority);

    void unregister(UIRouter uiRouter);
}
