package com.netease.evvilix.model;

/**
 * Element of the home-page "school" topic: one lesson title.
 */
public class TopicSchool {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
