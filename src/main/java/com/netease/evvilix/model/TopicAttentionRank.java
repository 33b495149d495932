/*
 * Holds one ranked user as four strings, stored and returned unchanged, null until set.
 */
package com.netease.evvilix.model;

/**
 * Element of the home-page "attentionRank" topic: a followed user and the figure shown beside the
 * name.
 */
public class TopicAttentionRank {
    /**
     * Kept as text, so ids compare as strings rather than numbers.
     */
    private String userId;
    private String nickName;
    /**
     * The shown figure kept as text, so it appears as the server formats it, with no number
     * parsing here.
     */
    private String userData;
    private String headImageUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
}
