package com.netease.evvilix.model;

/**
 * One row of the financing detail (QueryFinancingDetailModel.detail): the day, as yyyyMMdd like
 * the query's startDate and endDate, the goods, the amount (financed money, or the quantity held
 * for ware fees) and the fee, as text.
 */
public class FinancingInfo {
    private String date;
    private String amount;
    private String goodsName;
    private String fee;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
