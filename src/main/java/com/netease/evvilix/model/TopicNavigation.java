package com.netease.evvilix.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Element of the home-page "navigation" topic: one entry of the navigation row, its icon and
 * the link a tap opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicNavigation {
    private String title;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
