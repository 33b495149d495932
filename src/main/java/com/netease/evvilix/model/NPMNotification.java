package com.netease.evvilix.model;

/**
 * One account, risk or system notification. id orders them (newest highest) and pages the lists;
 * updateTime is the time in milliseconds, as text.
 */
public class NPMNotification {
    private String title;
    private String content;
    private String updateTime;
    private String id;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
