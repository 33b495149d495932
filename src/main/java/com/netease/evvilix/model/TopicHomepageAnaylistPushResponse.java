package com.netease.evvilix.model;

/**
 * An analyst push on the home page; its remind text is shown in the UGC title bar.
 */
public class TopicHomepageAnaylistPushResponse {
    private String remindText;

    public String getRemindText() {
        return remindText;
    }

    public void setRemindText(String remindText) {
        this.remindText = remindText;
    }
}
