package com.netease.evvilix.model;

/**
 * The "HHTLossWarningDesc" extend-ini entry: the loss warning shown to senior users.
 */
public class HHTLossWarningDesc {
    private String seniorUserDesc;

    public String getSeniorUserDesc() {
        return seniorUserDesc;
    }

    public void setSeniorUserDesc(String seniorUserDesc) {
        this.seniorUserDesc = seniorUserDesc;
    }
}
