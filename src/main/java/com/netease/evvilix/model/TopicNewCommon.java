/*
 * Holds one element of a generalModule topic, a picture with its size and a link. Topic.getClazz
 * selects it for that id, and JSON deserialization fills it through these setters.
 */
package com.netease.evvilix.model;

public class TopicNewCommon {
    private String id;
    private String modelName;
    private String picUrl;
    /**
     * Width and height are kept as strings, the same way they are read from the JSON, and nothing
     * here parses them as numbers.
     */
    private String picWidth;
    private String picHeight;
    private String linkUrl;

	public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(String picWidth) {
        this.picWidth = picWidth;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(String picHeight) {
        this.picHeight = picHeight;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
