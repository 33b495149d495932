/*
 * Holds one module's name, picture link and three title-and-link pairs as plain strings, each
 * stored and returned unchanged with no checks.
 */
package com.netease.evvilix.model;

/**
 * Element of the home-page "commonModel" topic: a module with a picture and three article links.
 */
public class TopicModelArticles {
    private String modelName;
    private String picUrl;
    /**
     * The articles sit in fixed numbered fields, not a list, so a module holds at most three and
     * adding a fourth means new fields and accessors.
     */
    private String article1Title;
    /**
     * Paired with article1Title by number only; nothing checks that both of a pair are set, so a
     * title may come without its link.
     */
    private String article1Url;
    private String article2Title;
    private String article2Url;
    /**
     * Slot 3 is independent of slots 1 and 2; an absent third article leaves both its fields null.
     */
    private String article3Title;
    private String article3Url;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getArticle1Title() {
        return article1Title;
    }

    public void setArticle1Title(String article1Title) {
        this.article1Title = article1Title;
    }

    public String getArticle1Url() {
        return article1Url;
    }

    public void setArticle1Url(String article1Url) {
        this.article1Url = article1Url;
    }

    public String getArticle2Title() {
        return article2Title;
    }

    public void setArticle2Title(String article2Title) {
        this.article2Title = article2Title;
    }

    public String getArticle2Url() {
        return article2Url;
    }

    public void setArticle2Url(String article2Url) {
        this.article2Url = article2Url;
    }

    public String getArticle3Title() {
        return article3Title;
    }

    public void setArticle3Title(String article3Title) {
        this.article3Title = article3Title;
    }

    public String getArticle3Url() {
        return article3Url;
    }

    public void setArticle3Url(String article3Url) {
        this.article3Url = article3Url;
    }
}
