/*
 * A plain mutable record with no checks: each setter stores its argument exactly as given and each
 * getter returns it, so unset text fields read as null and unset codes as 0.
 */
package com.netease.plugin.circle.service;

/**
 * What to share into the circle: a picture (path) or a link with its text, for a partner.
 * category, type and shareOrderType are the circle plug-in's codes.
 */
public class ShareData {
    private String partnerId;
    /**
     * Codes are kept as raw ints; no range is checked, and 0 is what an unset code reads as.
     */
    private int category;
    private int type;
    private String title;
    private int shareOrderType;
    /**
     * Meant for a picture share; nothing here requires it to be set or keeps it apart from the
     * link fields below.
     */
    private String path;
    private String defaultContent;
    private String logoUrl;
    /**
     * The link fields are independent of one another, so a caller building a link share has to set
     * each of them itself.
     */
    private String linkUrl;
    private String linkDesc;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShareOrderType() {
        return shareOrderType;
    }

    public void setShareOrderType(int shareOrderType) {
        this.shareOrderType = shareOrderType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkDesc() {
        return linkDesc;
    }

    public void setLinkDesc(String linkDesc) {
        this.linkDesc = linkDesc;
    }
}
