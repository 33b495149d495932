package com.netease.evvilix.model;

import java.util.List;

/**
 * Element of the home-page "importantMsg" topic. type picks the layout and the title: 0 news
 * (title), 1 and 2 analyst items (analystName; 1 also shows the reply count), 3 to 5 picture
 * items, 6 a live room (roomName; a tap opens the room by sourceId). A positive orderWeight marks
 * the digest as important. sourceCreateTime has the form yyyyMMddHHmmss.
 */
public class TopicImportantMsg {
    private int type;
    private String sourceId;
    private String url;
    private int orderWeight;
    private String title;
    private String digest;
    private String analystName;
    private int replies;
    private String roomName;
    private String sourceCreateTime;
    private List<TopicImageList> imageList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOrderWeight() {
        return orderWeight;
    }

    public void setOrderWeight(int orderWeight) {
        this.orderWeight = orderWeight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getAnalystName() {
        return analystName;
    }

    public void setAnalystName(String analystName) {
        this.analystName = analystName;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getSourceCreateTime() {
        return sourceCreateTime;
    }

    public void setSourceCreateTime(String sourceCreateTime) {
        this.sourceCreateTime = sourceCreateTime;
    }

    public List<TopicImageList> getImageList() {
        return imageList;
    }

    public void setImageList(List<TopicImageList> imageList) {
        this.imageList = imageList;
    }

    /**
     * One picture of an item, with its original size in pixels.
     */
    public static class TopicImageList {
        private String originUrl;
        private int originWidth;
        private int originHeight;

        public String getOriginUrl() {
            return originUrl;
        }

        public void setOriginUrl(String originUrl) {
            this.originUrl = originUrl;
        }

        public int getOriginWidth() {
            return originWidth;
        }

        public void setOriginWidth(int originWidth) {
            this.originWidth = originWidth;
        }

        public int getOriginHeight() {
            return originHeight;
        }

        public void setOriginHeight(int originHeight) {
            this.originHeight = originHeight;
        }
    }
}
