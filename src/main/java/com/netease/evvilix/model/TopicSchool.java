package com.netease.evvilix.model;

/**
 * Element of the home-page "school" topic: one lesson title and the page a tap opens.
 */
public class TopicSchool {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
