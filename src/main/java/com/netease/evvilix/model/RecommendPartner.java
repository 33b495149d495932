/*
 * Holds the recommended partner's id, its text and a guide-bar flag as strings, stored and
 * returned unchanged and null until set.
 */
package com.netease.evvilix.model;

/**
 * The "RecommendPartner" extend-ini entry: the recommended partner, its text, and whether the
 * guide bar shows.
 */
public class RecommendPartner {
    /**
     * Kept as text with no lookup here; it is not checked against any list of partners.
     */
    private String recommendPartnerId;
    private String recommendPartnerDesc;
    /**
     * A String flag, not a boolean, so its value passes through unconverted.
     */
    private String showRecommendPartnerGuideBar;

    public String getRecommendPartnerId() {
        return recommendPartnerId;
    }

    public void setRecommendPartnerId(String recommendPartnerId) {
        this.recommendPartnerId = recommendPartnerId;
    }

    public String getRecommendPartnerDesc() {
        return recommendPartnerDesc;
    }

    public void setRecommendPartnerDesc(String recommendPartnerDesc) {
        this.recommendPartnerDesc = recommendPartnerDesc;
    }

    public String getShowRecommendPartnerGuideBar() {
        return showRecommendPartnerGuideBar;
    }

    public void setShowRecommendPartnerGuideBar(String showRecommendPartnerGuideBar) {
        this.showRecommendPartnerGuideBar = showRecommendPartnerGuideBar;
    }
}
