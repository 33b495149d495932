/*
 * A mutable bean for one goods entry. Every field is a String set through plain setters with no
 * parsing, so scale and tradeTime stay raw text until a caller splits them.
 */
package com.netease.evvilix.publicservice;

/**
 * One tradable goods of a partner, as "common/queryPartnerAndGoods.do" lists it. scale is
 * "summer-winter" and tradeTime "summer sessions;winter sessions" (sessions "08:00-20:45", comma-
 * separated). partnerName and category are filled in by PartnerGoodsManager.
 */
public class Goods {
    private String partnerId;
    /**
     * Stays null until a caller sets it, because nothing in this class assigns it.
     */
    private String partnerName;
    private String goodsId;
    private String goodsName;
    /**
     * Like partnerName, this is not part of what gets set from the listing itself and stays null
     * until filled in.
     */
    private String category;
    private String scale;
    /**
     * Example: "08:00-11:30,13:30-15:00;09:00-11:30" splits on ";" into a summer part and a winter
     * part. The commas then give two summer sessions and one winter session.
     */
    private String tradeTime;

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

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
}
