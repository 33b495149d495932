package com.netease.evvilix.model;

/**
 * Today's deals of one partner: deal count, deal value and the fees, all as text, for the fund
 * page's deal and fee rows.
 */
public class QueryTodayDealModel {
    private String dealCount;
    private String dealTotalValue;
    private String totalFee;

    public String getDealCount() {
        return dealCount;
    }

    public void setDealCount(String dealCount) {
        this.dealCount = dealCount;
    }

    public String getDealTotalValue() {
        return dealTotalValue;
    }

    public void setDealTotalValue(String dealTotalValue) {
        this.dealTotalValue = dealTotalValue;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
