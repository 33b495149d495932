/*
 * Implements NPMAccountStatusService by delegating every method to TradeAccountManager, reached
 * through getInstance() on each call, so this class holds no account state of its own. Most
 * methods pass through one to one under different names: isTradeEnable maps to isLevelTwo,
 * isPayment to isLevelThree, isOpenAccount to isEnabled and hasOpenAccount to isNotBlocked. Only
 * uploadStatus adds logic of its own, combining two upload flags from the accounts object.
 */
package com.netease.evvilix.publicserviceimpl;

import com.netease.evvilix.model.NPMAccounts;
import com.netease.evvilix.publicservice.NPMAccountStatusService;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.util.TradeAccountManager;

import java.util.ArrayList;
import java.util.List;

public class AccountStatusServiceImpl implements NPMAccountStatusService {

    @Override
    public int getCurrentPartnerAccountStatus() {
        return TradeAccountManager.getInstance().getSelectedStatus();
    }

    @Override
    public int getPartnerAccountStatusByPartnerId(String partnerId){
        return TradeAccountManager.getInstance().getPartnerStatus(partnerId);
    }

    @Override
    public int getCurrentPartnerAccountChgStatus() {
        return TradeAccountManager.getInstance().getCurrentStatus();
    }

    @Override
    public NPMExchangeAccount getPartnerAccountByPartnerId(String partnerId) {
        return TradeAccountManager.getInstance().getAccount(partnerId);
    }

    /**
     * True only when an accounts object exists and both of its upload flags equal 1.
     */
    @Override
    public boolean uploadStatus() {
        // Starts as true; the one combined check below turns it to false.
        boolean result = true;
        NPMAccounts accounts = TradeAccountManager.getInstance().getAccounts();
        // With ||, a null accounts short-circuits before either getter runs; for flags of 1 and 0
        // the second comparison fails, so the result is false, and only 1 and 1 keeps it true.
        if (accounts == null || accounts.getUploadStatus() != 1 || accounts.getUploadStatus2() != 1){
            result = false;
        }
        return result;
    }

    @Override
    public List<NPMExchangeAccount> getFilterExchangeAccounts() {
        return TradeAccountManager.getInstance().getValidAccounts();
    }

    @Override
    public void setCurrentPartnerAccountChgStatus(int status) {
        TradeAccountManager.getInstance().setSelectedStatus(status);
    }

    @Override
    public String getCurrentFirmId() {
        return TradeAccountManager.getInstance().getCurrentFirmId();
    }

    @Override
    public boolean isTradeEnable(String partnerId) {
        return TradeAccountManager.getInstance().isLevelTwo(partnerId);
    }

    @Override
    public boolean isPayment(String partnerId) {
        return TradeAccountManager.getInstance().isLevelThree(partnerId);
    }

    @Override
    public boolean isOpenAccount(String partnerId) {
        return TradeAccountManager.getInstance().isEnabled(partnerId);
    }

    @Override
    public boolean hasOpenAccount(String partnerId) {
        return TradeAccountManager.getInstance().isNotBlocked(partnerId);
    }

    @Override
    public boolean hasPaymentPartner(){
        return TradeAccountManager.getInstance().hasAnyLevelThree();
    }

    @Override
    public boolean hasTradeEnablePartner(){
        return TradeAccountManager.getInstance().hasValidAccount();
    }

    /**
     * Unlike the no-argument overload, which asks hasValidAccount, this one checks for a level-two
     * account only among the given partner ids.
     */
    @Override
    public boolean hasTradeEnablePartner(List<String> partnerIds){
        return TradeAccountManager.getInstance().hasAnyLevelTwo(partnerIds);
    }

    @Override
    public ArrayList<String> getOpenAccountEnablePartner() {
        return TradeAccountManager.getInstance().getAvailablePartnerIds();
    }

    @Override
    public boolean hasOpenAccountPartner() {
        return TradeAccountManager.getInstance().hasAnyValidAccount();
    }

    @Override
    public boolean hasOpenAccountPartnerInfo(String partnerId) {
        return TradeAccountManager.getInstance().isValidAccount(partnerId);
    }
}
