package com.netease.evvilix.model;

/**
 * Today's deals of one partner: deal count, deal value, the settlement fee and the payment
 * institution's fee, all as text, for the fund
 * page's deal and fee rows.
 */
public class QueryTodayDealModel {
    private String dealCount;
    private String dealTotalValue;
    private String totalFee;
    private String paymentFee;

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

    public String getPaymentFee() {
        return paymentFee;
    }

    public void setPaymentFee(String paymentFee) {
        this.paymentFee = paymentFee;
    }
}
