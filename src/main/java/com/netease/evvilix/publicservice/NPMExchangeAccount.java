/*
 * A mutable bean for one exchange account, with plain getters and setters and no validation. Both
 * int fields default to 0 when never set, which for epayFlag reads as not bound.
 */
package com.netease.evvilix.publicservice;

/**
 * The signed-in user's account at one partner: its status, the firm id, whether e-pay is bound
 * (epayFlag 0 = not bound) and the bank card.
 */
public class NPMExchangeAccount {
    private String partnerId;
    private String firmId;
    /**
     * An int code that this class stores without checking or interpreting its value.
     */
    private int status;
    private int epayFlag;
    private String bankName;
    /**
     * Held as a String so leading zeros and long card numbers survive intact, which a numeric type
     * would drop or overflow.
     */
    private String bankCardNo;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getFirmId() {
        return firmId;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEpayFlag() {
        return epayFlag;
    }

    public void setEpayFlag(int epayFlag) {
        this.epayFlag = epayFlag;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
