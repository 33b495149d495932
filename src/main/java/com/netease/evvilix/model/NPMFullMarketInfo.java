/*
 * Carries one goods' quote as a set of fields with setters and getters and no logic. Each price
 * and rate stays the text it arrived in, and a field never set reads as null, or 0 for tradeFlag.
 */
package com.netease.evvilix.model;

import com.netease.evvilix.publicservice.Goods;

/**
 * The real-time quote of one goods. Prices are text as the server or the push sends them;
 * tradeFlag 0 means the quote did not move, so it is shown without flashing. isTradeTime is
 * passed on to the chart page.
 */
public class NPMFullMarketInfo {
    /**
     * partnerId together with goodsId is the same pair that GoodsBO sends in the real-time price
     * query.
     */
    private String partnerId;
    private String partnerName;
    private String goodsId;
    private String goodsName;
    private String wareName;
    /**
     * Text, not a boolean, so it is forwarded as received without being interpreted here.
     */
    private String isTradeTime;
    /**
     * None of the prices is parsed here, so an empty or malformed value from the server or the
     * push is stored and returned as is.
     */
    private String newPrice;
    private String upRate;
    private String raiseLoss;
    /**
     * lastClosePrice and yesAvgPrice are stored as separate texts; nothing here derives one from
     * the other or from newPrice.
     */
    private String lastClosePrice;
    private String yesAvgPrice;
    private String openPrice;
    private String highPrice;
    private String lowerPrice;
    /**
     * A quote built without setTradeFlag keeps the int default 0, so it counts as unmoved and is
     * shown without flashing.
     */
    private int tradeFlag;
    /** The goods this quote is shown for. */
    private Goods goods;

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

    public String getWareName() {
        return wareName;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public String getIsTradeTime() {
        return isTradeTime;
    }

    public void setIsTradeTime(String isTradeTime) {
        this.isTradeTime = isTradeTime;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public String getUpRate() {
        return upRate;
    }

    public void setUpRate(String upRate) {
        this.upRate = upRate;
    }

    public String getRaiseLoss() {
        return raiseLoss;
    }

    public void setRaiseLoss(String raiseLoss) {
        this.raiseLoss = raiseLoss;
    }

    public String getLastClosePrice() {
        return lastClosePrice;
    }

    public void setLastClosePrice(String lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
    }

    public String getYesAvgPrice() {
        return yesAvgPrice;
    }

    public void setYesAvgPrice(String yesAvgPrice) {
        this.yesAvgPrice = yesAvgPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public void setLowerPrice(String lowerPrice) {
        this.lowerPrice = lowerPrice;
    }

    public int getTradeFlag() {
        return tradeFlag;
    }

    public void setTradeFlag(int tradeFlag) {
        this.tradeFlag = tradeFlag;
    }

    /**
     * Stores the reference it is given; the goods object is not copied.
     */
    public void setGoods(Goods goods) {
        this.goods = goods;
    }
}
