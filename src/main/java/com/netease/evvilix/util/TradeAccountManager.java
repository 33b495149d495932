/*
 * Answers account questions for partners by reading the stored exchange accounts from
 * SettingsPreference, either as a whole list or looked up by partner id. Most checks compare a
 * partner's status with a threshold. A missing account is reported as -999, so it fails every
 * threshold. Partner order and membership come from PartnerLists' valid list. The current-account
 * methods resolve the current id through PartnerSelector and cache the latest result in fields.
 */
package com.netease.evvilix.util;

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.model.NPMAccounts;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.PartnerGoodsManager;
import com.netease.pluginbasiclib.common.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理多交易所账户逻辑management
 *
 */
public class TradeAccountManager {
    private static TradeAccountManager instance;

    // 获取单例
    public static TradeAccountManager getInstance() {
        if (instance == null) {
            instance = new TradeAccountManager();
        }
        return instance;
    }

    private TradeAccountManager() {
    }

    /**
     * 按有效交易所的顺序获取对应的account，跳过为空的account
     *
     * @return 有效交易所的account列表
     */
    public List<NPMExchangeAccount> getValidAccounts() {
        NPMAccounts accounts = getAccounts();
        List<NPMExchangeAccount> validAccounts = new ArrayList<NPMExchangeAccount>();
        if (accounts != null && accounts.getAccountList() != null) {
            // The outer loop follows valid-partner order and the inner break keeps only the first
            // account per partner. For example, valid [njs, hht] with only an hht account stored
            // gives just that hht account.
            for (String partnerId : PartnerLists.getValidPartners()) {
                for (NPMExchangeAccount account : accounts.getAccountList()) {
                    if (account != null && partnerId.equals(account.getPartnerId())) {
                        validAccounts.add(account);
                        break;
                    }
                }
            }
        }
        return validAccounts;
    }

    public NPMAccounts getAccounts() {
        return SettingsPreference.getInstance().getExchangeAccounts();
    }

    /**
     * These fields hold the latest results of the matching getters; only currentStatus survives a
     * lookup that finds nothing.
     */
    private NPMExchangeAccount currentAccount;
    private int currentStatus;
    private int selectedStatus;

    /**
     * @return 根据currentId改变currentAccount
     */
    public NPMExchangeAccount getCurrentAccount() {
        // resolveCurrentPartnerId may replace and persist the current partner as a side effect. An
        // empty result falls back to the default partner id.
        String currentId = PartnerSelector.getInstance().resolveCurrentPartnerId();
        currentId = Tools.isEmpty(currentId) ? PartnerGoodsManager.defaultPartnerId : currentId;
        currentAccount = getAccount(currentId);
        return currentAccount;
    }

    /**
     * @param id
     * @return id获取对应account
     */
    public NPMExchangeAccount getAccount(String id) {
        return SettingsPreference.getInstance().getExchangeAccountByPartnerId(id);
    }

    public int getSelectedStatus() {
        String currentId = PartnerSelector.getInstance().resolveCurrentPartnerId();
        currentId = Tools.isEmpty(currentId) ? PartnerGoodsManager.defaultPartnerId : currentId;
        selectedStatus = getPartnerStatus(currentId);
        return selectedStatus;
    }

    public void setSelectedStatus(int status) {
        // The stored value lasts only until the next getSelectedStatus call, which recomputes it.
        selectedStatus = status;
    }

    public int getPartnerStatus(String id) {
        NPMExchangeAccount account = getAccount(id);
        // -999 marks a missing account, so every threshold test in this class treats it as
        // failing.
        int status = -999;
        if (account != null) status = account.getStatus();
        return status;
    }

    public int getCurrentStatus() {
        NPMExchangeAccount account = getCurrentAccount();
        // When no current account exists, the previous status is kept, which is 0 before any
        // account has been seen.
        if (account != null)
            currentStatus = account.getStatus();
        return currentStatus;
    }

    public boolean isLevelTwo(String id) {
        // Empty ids give false before any account lookup.
        return !Tools.isEmpty(id) && getPartnerStatus(id) >= 2;
    }

    public boolean isLevelThree(String id) {
        return !Tools.isEmpty(id) && getPartnerStatus(id) >= 3;
    }

    public String getCurrentFirmId() {
        NPMExchangeAccount account = getCurrentAccount();
        return account != null ? account.getFirmId() : "";
    }

    public boolean isEnabled(String id) {
        return !Tools.isEmpty(id) && getPartnerStatus(id) >= 0;
    }

    /**
     * The thresholds nest: level three implies level two, level two implies enabled (0 or more),
     * and enabled implies not blocked (-1 or more).
     */
    public boolean isNotBlocked(String id) {
        return !Tools.isEmpty(id) && getPartnerStatus(id) >= -1;
    }

    /**
     * @return validPartners中是否有status不低于2的account
     */
    public boolean hasValidAccount() {
        return hasAnyLevelTwo(PartnerLists.getValidPartners());
    }

    /**
     * @param partnerIds
     * @return 任一partner的status不低于2时返回true
     */
    public boolean hasAnyLevelTwo(List<String> partnerIds) {
        PartnerGoodsManager.getInstance();
        for (String partnerId : partnerIds) {
            if (isLevelTwo(partnerId)) return true;
        }
        return false;
    }


    public ArrayList<String> getAvailablePartnerIds() {
        ArrayList<String> ids = new ArrayList<String>();
        // Unlike getValidAccounts, each valid id is looked up through getAccount and ids are
        // returned, in valid-list order.
        for (String id : PartnerLists.getValidPartners()) {
            NPMExchangeAccount account = getAccount(id);
            if(account != null && account.getStatus() !=-999){
                ids.add(id);
            }
        }
        return ids;
    }

    public boolean hasAnyLevelThree() {
        PartnerGoodsManager.getInstance();
        for (String partnerId : PartnerLists.getValidPartners()) {
            if (isLevelThree(partnerId)) return true;
        }
        return false;
    }

    public boolean hasAnyValidAccount() {
        for (String id : PartnerLists.getValidPartners()) {
            NPMExchangeAccount account = getAccount(id);
            if (account != null && account.getStatus() != -999) return true;
        }
        return false;
    }

    //用户是否有可用的account（status不为-999），否则按有效交易所再查一次
    public boolean hasAnyValidAccountOverall(){
        // Any usable account anywhere in the stored list counts, whether or not its partner is
        // valid. Only when none is found does it fall back to the per-id lookup over the valid
        // partners.
        NPMAccounts npmAccounts = SettingsPreference.getInstance().getExchangeAccounts();
        if(npmAccounts != null && npmAccounts.getAccountList() != null){
            for(NPMExchangeAccount account : npmAccounts.getAccountList()){
                if(account!=null && account.getStatus()!= -999){
                    return true;
                }
            }
        }
        return hasAnyValidAccount();
    }

    /**
     * account是否可用判断：via account是否为null, account status是否为-999
     * @param partnerId
     * @return account存在且status不为-999时返回true
     */
    public boolean isValidAccount(String partnerId){
        PartnerGoodsManager.getInstance();
        NPMExchangeAccount account = getAccount(partnerId);
        // Same test as hasAnyValidAccount applies per partner, but for a single id and with no
        // regard to the valid list.
        return !(account == null || account.getStatus() == -999);
    }
    }
