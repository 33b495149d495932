package com.netease.evvilix.model;

import java.util.List;

/**
 * The financing detail of a date range: its rows and their sum as text.
 */
public class QueryFinancingDetailModel {
    private List<FinancingInfo> detail;
    private String financingSum;

    public List<FinancingInfo> getDetail() {
        return detail;
    }

    public void setDetail(List<FinancingInfo> detail) {
        this.detail = detail;
    }

    public String getFinancingSum() {
        return financingSum;
    }

    public void setFinancingSum(String financingSum) {
        this.financingSum = financingSum;
    }
}
