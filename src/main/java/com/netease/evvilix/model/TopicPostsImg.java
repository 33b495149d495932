/*
 * Holds one post picture's thumbnail link and its size as two ints.
 */
package com.netease.evvilix.model;

/**
 * One picture of a post, as its thumbnail and the thumbnail's size in pixels.
 */
public class TopicPostsImg {
    private String thumbnailUrl;
    /**
     * Width and height stay 0 until set, so a missing size reads as 0 rather than null; a 200 by
     * 100 thumbnail scaled to a width of 400 gets a height of 200.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }
}
