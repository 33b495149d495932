package com.netease.evvilix.model;

/**
 * One news article of the news list; waplink is the page a tap opens.
 */
public class DiscoverNewsNewsItem {
    private String id;
    private String title;
    private String summary;
    private String waplink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getWaplink() {
        return waplink;
    }

    public void setWaplink(String waplink) {
        this.waplink = waplink;
    }
}
