package com.netease.evvilix.model;

/**
 * One row of the financing detail (QueryFinancingDetailModel.detail): the day, as yyyyMMdd like
 * the query's startDate and endDate, and the amount as text.
 */
public class FinancingInfo {
    private String date;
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
}
