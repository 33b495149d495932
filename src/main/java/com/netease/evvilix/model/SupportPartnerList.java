package com.netease.evvilix.model;

/**
 * The "SupportPartnerList" extend-ini entry: the supported partner ids, comma-separated.
 */
public class SupportPartnerList {
    private String partnerList;

    public String getPartnerList() {
        return partnerList;
    }

    public void setPartnerList(String partnerList) {
        this.partnerList = partnerList;
    }
}
