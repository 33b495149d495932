package com.netease.evvilix.model;

/**
 * One row of the funds to be received (QueryOverDueFundModel.list): the day, as yyyyMMdd like the
 * query's startDate and endDate, the goods, the overdue amount and its fee, as text.
 */
public class OverDueFundInfo {
    private String date;
    private String goodsName;
    private String fee;
    private String amount;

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
