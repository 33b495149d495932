/*
 * Holds one partner's details as plain strings, read and written through paired getters and
 * setters, with no parsing, trimming or checks; every field stays null until its setter runs.
 */
package com.netease.evvilix.model;

/**
 * One partner (exchange) of "common/queryPartnerAndGoods.do". openTime and closeTime list the
 * sessions comma-separated ("09:00,13:30"), marketChartTimeText separates chart times with ";".
 */
public class NPMPartner {
    /**
     * Kept as text even when it looks numeric, so ids compare as strings and "07" and "7" differ.
     */
    private String partnerId;
    private String partnerName;
    private String partnerDesc;
    private String briefIntro;
    private String chgMoneyPwdChgDesc;
    /**
     * Left unsplit; splitting "09:00,13:30" on the comma yields the two session opening times
     * "09:00" and "13:30".
     */
    private String openTime;
    /**
     * Comma-separated like openTime; nothing here checks that both lists have the same number of
     * entries.
     */
    private String closeTime;
    /**
     * Uses ";" as its separator, unlike the comma of the two session lists, so it needs its own
     * split.
     */
    private String marketChartTimeText;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPartnerDesc() {
        return partnerDesc;
    }

    public void setPartnerDesc(String partnerDesc) {
        this.partnerDesc = partnerDesc;
    }

    public String getBriefIntro() {
        return briefIntro;
    }

    public void setBriefIntro(String briefIntro) {
        this.briefIntro = briefIntro;
    }

    public String getChgMoneyPwdChgDesc() {
        return chgMoneyPwdChgDesc;
    }

    public void setChgMoneyPwdChgDesc(String chgMoneyPwdChgDesc) {
        this.chgMoneyPwdChgDesc = chgMoneyPwdChgDesc;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getMarketChartTimeText() {
        return marketChartTimeText;
    }

    public void setMarketChartTimeText(String marketChartTimeText) {
        this.marketChartTimeText = marketChartTimeText;
    }
}
