package com.netease.evvilix.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Element of the home-page "placard" topic: one notice text and the link a tap opens (may be
 * empty).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicNotice {
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
