package com.netease.evvilix.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One flash news item. createTime and updateTime are text of the form yyyy-MM-dd HH:mm:ss;
 * mCreateTime and mUpdateTime are the same times as dates, parsed from the text when the server
 * sent only the text. gap is 1 on the first item of a day, else 0 (set by the presenter).
 */
public class DiscoverNewsFlashNewsItem {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private int id;
    private String content;
    private int importance;
    private String createTime;
    private String updateTime;
    private List<String> tagList;
    private Date mCreateTime;
    private Date mUpdateTime;
    private int gap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    /**
     * The date set, or else createTime parsed; null when neither gives a date.
     */
    public Date getmCreateTime() {
        if (mCreateTime == null) {
            mCreateTime = parseTime(createTime);
        }
        return mCreateTime;
    }

    public void setmCreateTime(Date mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    /**
     * The date set, or else updateTime parsed; null when neither gives a date.
     */
    public Date getmUpdateTime() {
        if (mUpdateTime == null) {
            mUpdateTime = parseTime(updateTime);
        }
        return mUpdateTime;
    }

    public void setmUpdateTime(Date mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    private static Date parseTime(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
