/*
 * A plain bean for one profit-ranking entry. Every field is a String with an unchecked getter and
 * setter, so a field that was never set reads back as null.
 */
package com.netease.evvilix.model;

/**
 * Element of the home-page "profitRank" topic: one user of the profit ranking. rankingFloat is
 * the rank change as an integer text ("+2", "-1").
 */
public class TopicProfitRank {
    private String nickName;
    private String userName;
    private String headImageUrl;
    private String userData;
    /**
     * This is kept as text rather than a number, so a sign such as "+2" stays as written. Callers
     * must parse it themselves before doing arithmetic.
     */
    private String rankingFloat;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public String getRankingFloat() {
        return rankingFloat;
    }

    public void setRankingFloat(String rankingFloat) {
        this.rankingFloat = rankingFloat;
    }
}
