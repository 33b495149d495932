package com.netease.evvilix.model;

/**
 * Element of the home-page "replay" topic: a title and the link it opens.
 */
public class TopicReplay {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
