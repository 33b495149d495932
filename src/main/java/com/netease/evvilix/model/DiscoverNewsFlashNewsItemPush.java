package com.netease.evvilix.model;

/**
 * A flash news item pushed on the socket: the item itself and whether it is new (inserStatus 1)
 * or replaces an item with the same id (2).
 */
public class DiscoverNewsFlashNewsItemPush extends DiscoverNewsFlashNewsItem {
    private int inserStatus;

    public int getInserStatus() {
        return inserStatus;
    }

    public void setInserStatus(int inserStatus) {
        this.inserStatus = inserStatus;
    }
}
