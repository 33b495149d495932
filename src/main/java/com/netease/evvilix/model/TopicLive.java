/*
 * Holds one live room card: its title, image link and room link as strings, plus an int viewer
 * count.
 */
package com.netease.evvilix.model;

/**
 * Element of the home-page "directroom" topic: one live room card.
 */
public class TopicLive {
    private String title;
    private String imageurl;
    /**
     * Room link, stored unchanged with no check of its form.
     */
    private String roomurl;
    /** Viewer count shown on the card. */
    private int randomCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getRoomurl() {
        return roomurl;
    }

    public void setRoomurl(String roomurl) {
        this.roomurl = roomurl;
    }

    /**
     * An int that stays 0 until set, so a missing count reads as zero viewers rather than null.
     */
    public int getRandomCount() {
        return randomCount;
    }

    public void setRandomCount(int randomCount) {
        this.randomCount = randomCount;
    }
}
