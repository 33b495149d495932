/*
 * Plug-ins query this contract for the user's partner accounts. The status getters return int
 * codes, and the boolean methods answer either for one partner id or across all partners. One
 * setter changes the current change status.
 */
package com.netease.evvilix.publicservice;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's exchange accounts and what they allow, for plug-ins.
 */
public interface NPMAccountStatusService {

    int getCurrentPartnerAccountStatus();

    int getPartnerAccountStatusByPartnerId(String partnerId);

    int getCurrentPartnerAccountChgStatus();

    /**
     * The only setter in this interface, paired with getCurrentPartnerAccountChgStatus.
     */
    void setCurrentPartnerAccountChgStatus(int status);

    NPMExchangeAccount getPartnerAccountByPartnerId(String partnerId);

    /** True when both identity uploads are done. */
    boolean uploadStatus();

    List<NPMExchangeAccount> getFilterExchangeAccounts();

    String getCurrentFirmId();

    boolean isTradeEnable(String partnerId);

    boolean isPayment(String partnerId);

    boolean isOpenAccount(String partnerId);

    boolean hasOpenAccount(String partnerId);

    boolean hasPaymentPartner();

    boolean hasTradeEnablePartner();

    /**
     * An overload that asks only about the listed partner ids instead of every partner.
     */
    boolean hasTradeEnablePartner(List<String> partnerIds);

    /**
     * Returns a concrete ArrayList rather than a List, unlike getFilterExchangeAccounts.
     */
    ArrayList<String> getOpenAccountEnablePartner();

    boolean hasOpenAccountPartner();

    boolean hasOpenAccountPartnerInfo(String partnerId);
}
