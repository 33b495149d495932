/*
 * Holds the exchange account answer and has no logic of its own. A flag the server leaves out
 * keeps the int default 0, which is not the uploaded value 1.
 */
package com.netease.evvilix.model;

import com.netease.evvilix.publicservice.NPMExchangeAccount;
import java.util.List;

/**
 * The signed-in user's exchange accounts, with the two upload flags (1 = uploaded) that
 * uploadStatus checks.
 */
public class NPMAccounts {
    /**
     * Null when the answer carries no list, since nothing here gives it a default.
     */
    private List<NPMExchangeAccount> accountList;
    private int uploadStatus;
    private int uploadStatus2;

    public List<NPMExchangeAccount> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<NPMExchangeAccount> accountList) {
        this.accountList = accountList;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUploadStatus2() {
        return uploadStatus2;
    }

    public void setUploadStatus2(int uploadStatus2) {
        this.uploadStatus2 = uploadStatus2;
    }
}
