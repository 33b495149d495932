package com.netease.evvilix.model;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * One piece of a post text shown by IntroView: plain text (no type) or a link of type "WebUrl",
 * "Email" or "PhoneNumber". startIndex and endIndex locate the piece in the text with the link
 * markup removed. IntroView lays the piece out into one rect per line it covers; a touch hits
 * the piece when any of those rects contains it.
 */
public class LinkInfo {
    private static final String TYPE_WEB_URL = "WebUrl";
    private static final String TYPE_EMAIL = "Email";
    private static final String TYPE_PHONE_NUMBER = "PhoneNumber";

    private String content;
    private String url;
    private String type;
    private int startIndex;
    private int endIndex;
    private boolean selected;
    private final ArrayList<RectF> rectFList = new ArrayList<>();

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

    public void setType(String type) {
        this.type = type;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public boolean isWebUrl() {
        return TYPE_WEB_URL.equals(type);
    }

    public boolean isEmail() {
        return TYPE_EMAIL.equals(type);
    }

    public boolean isPhoneNumber() {
        return TYPE_PHONE_NUMBER.equals(type);
    }

    /**
     * A piece without a type is plain text, never clickable.
     */
    public boolean isCommonString() {
        return type == null || type.length() == 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The live list IntroView clears and refills on every layout pass.
     */
    public ArrayList<RectF> getRectFList() {
        return rectFList;
    }

    public void addRectF(RectF rect) {
        rectFList.add(rect);
    }

    /**
     * True when one of the laid-out rects contains the point; a piece not laid out (no rects)
     * contains nothing.
     */
    public boolean contains(float x, float y) {
        for (RectF rect : rectFList) {
            if (rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }
}
