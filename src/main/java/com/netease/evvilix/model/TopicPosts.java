/*
 * Holds one post: its id, author, text and time as strings, like and comment counts as ints, and
 * its pictures as a list of TopicPostsImg.
 */
package com.netease.evvilix.model;

import java.util.List;

/**
 * Element of the "ugc" and "analyst_ugc" topics: one post. createTime has the form yyyy-MM-dd
 * HH:mm:ss.
 */
public class TopicPosts {
    private String id;
    private String nickName;
    private String avatarUrl;
    private String text;
    /**
     * Kept as text in the stated pattern; turning it into a time needs a parser built for that
     * exact pattern.
     */
    private String createTime;
    /**
     * Ints default to 0, so a post whose counts are never set shows zero likes and comments.
     */
    private int likeCount;
    private int commentCount;
    /**
     * The setter stores and the getter returns the same list object, so changes made through the
     * getter reach the post; null until set, unlike an empty list.
     */
    private List<TopicPostsImg> imageList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<TopicPostsImg> getImageList() {
        return imageList;
    }

    public void setImageList(List<TopicPostsImg> imageList) {
        this.imageList = imageList;
    }
}
