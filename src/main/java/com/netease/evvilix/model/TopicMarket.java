/*
 * Holds one marketing card as three strings, the card text, its image link and its target link,
 * each stored and returned unchanged and null until set.
 */
package com.netease.evvilix.model;

/**
 * Element of the home-page "marketing" topic: one marketing card.
 */
public class TopicMarket {
    private String content;
    private String imageurl;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
