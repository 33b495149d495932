package com.netease.evvilix.model;

/**
 * One news article of the news list; waplink is the page a tap opens, ptime the publish time
 * (yyyy-MM-dd HH:mm:ss) and source the publisher.
 */
public class DiscoverNewsNewsItem {
    private String id;
    private String title;
    private String summary;
    private String waplink;
    private String ptime;
    private String source;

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

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
