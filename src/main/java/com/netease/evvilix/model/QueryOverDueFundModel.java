package com.netease.evvilix.model;

import java.util.List;

/**
 * The funds to be received in a date range: its rows and their sum as text.
 */
public class QueryOverDueFundModel {
    private List<OverDueFundInfo> list;
    private String fundSum;

    public List<OverDueFundInfo> getList() {
        return list;
    }

    public void setList(List<OverDueFundInfo> list) {
        this.list = list;
    }

    public String getFundSum() {
        return fundSum;
    }

    public void setFundSum(String fundSum) {
        this.fundSum = fundSum;
    }
}
