/*
 * Splits exchange partner ids into valid and invalid lists held in static fields, built lazily on
 * first read. Configured ids come from a comma-separated setting, falling back to hht and njs.
 * refreshPartnerLists keeps as valid only the configured ids that are also defaults. It then lets
 * applyFallbackPartnerStatus move each partner in partnersToCheck by login state and by account
 * status from TradeAccountManager, and makes the first valid id the default partner in
 * PartnerGoodsManager. The getters refresh whenever validPartners is empty, and the valid and
 * invalid getters return the shared lists themselves, so callers see later refreshes.
 */
package com.netease.evvilix.util;

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.model.NPMAccounts;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.PartnerGoodsManager;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.util.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  有效交易所（用户有可交易account的交易所）
 *  失效的交易所（用户没有开通，或者关闭的交易所）
 */
public class PartnerLists {
    /**
     * Serves both as the fallback configuration and as a whitelist: refreshPartnerLists marks any
     * configured id outside this list invalid.
     */
    private static final List<String> defaultPartners = new ArrayList<String>() {
        {
            add("hht");
            add("njs");
        }
    };

    public static List<String> getDefaultPartners() {
        return defaultPartners;
    }

    /**
     * Filled once and only while empty, so later changes to the setting are not picked up by this
     * class.
     */
    private static List<String> configuredPartners = new ArrayList<String>();
    private static List<String> validPartners = new ArrayList<String>();
    private static List<String> invalidPartners = new ArrayList<String>();

    /**
     * 需要按登录状态和账户状态检查的交易所
     */
    private static List<String> partnersToCheck = new ArrayList<String>() {
        {
            add("njs");
        }
    };

    /**
     * @return 有效交易所列表
     */
    public static List<String> getValidPartners() {
        // The empty check is repeated inside the lock so that two threads seeing an empty list
        // refresh only once. If a refresh leaves the list empty, every later call refreshes again.
        if (validPartners.isEmpty()) {
            synchronized (validPartners) {
                if (validPartners.isEmpty()) {
                    refreshPartnerLists();
                }
            }
        }
        return validPartners;
    }

    public static List<String> getInvalidPartners() {
        // Readiness is judged by validPartners, not invalidPartners, so an empty invalid list
        // after a refresh does not by itself cause another refresh.
        if (validPartners.isEmpty()) {
            synchronized (validPartners) {
                if (validPartners.isEmpty()) {
                    refreshPartnerLists();
                }
            }
        }
        return invalidPartners;
    }

    /**
     * 读取配置的交易所列表，配置为空时使用默认的hht和njs
     * @return
     */
    public static List<String> loadConfiguredPartners() {
        if (configuredPartners.isEmpty()) {
            synchronized (configuredPartners) {
                if (configuredPartners.isEmpty()) {
                    String partners = SettingsPreference.getInstance().getExtendIniSupportPartners();
                    configuredPartners.clear();
                    if (!Tools.isEmpty(partners)) {
                        // Entries are split on commas exactly as written, without trimming; for
                        // example "hht,sge" gives [hht, sge].
                        configuredPartners.addAll(new ArrayList<String>(Arrays.asList(partners.split(","))));
                    } else {
                        configuredPartners.addAll(defaultPartners);
                    }
                }
            }
        }
        return configuredPartners;
    }

    /**
     * 刷新有效交易所和无效交易所
     */
    public static void refreshPartnerLists() {
        List<String> loadedPartners = loadConfiguredPartners();
        if (loadedPartners != null && !loadedPartners.isEmpty()) {
            // Invalid starts as the defaults plus the configured ids, then every occurrence of a
            // configured default is removed. With configured "hht,sge" it goes from [hht, njs,
            // hht, sge] to [njs, sge], while valid becomes [hht].
            List<String> tempInvalidPartners = new ArrayList<String>(defaultPartners);
            tempInvalidPartners.addAll(loadedPartners);
            // retainAll works on a copy, so the cached configured list keeps every configured id.
            loadedPartners = new ArrayList<String>(loadedPartners);
            loadedPartners.retainAll(defaultPartners);
            tempInvalidPartners.removeAll(loadedPartners);

            // Duplicates from the setting are dropped while the configured order is kept, so
            // "njs,hht,njs" gives [njs, hht].
            List<String> tempValidPartners = new ArrayList<String>();
            for (String p : loadedPartners) {
                if (!tempValidPartners.contains(p)) {
                    tempValidPartners.add(p);
                }
            }
            // The shared lists are cleared and refilled in place rather than replaced, so list
            // references already handed out by the getters stay current.
            validPartners.clear();
            validPartners.addAll(tempValidPartners);
            invalidPartners.clear();
            invalidPartners.addAll(tempInvalidPartners);

            // Runs after the lists are filled because it edits them. The default partner is chosen
            // only afterwards, so a partner moved out here is never picked.
            applyFallbackPartnerStatus();

            if (!validPartners.isEmpty()) {
                PartnerGoodsManager.setDefaultPartnerId(validPartners.get(0));
            }
        }
    }

    /**
     * Acts only when something is valid. The loop stops at the first checked id missing from the
     * configuration rather than skipping it. For each id the login check runs first and the status
     * check second, so a partner whose status is 1 or more ends up valid even when no user is
     * logged in.
     */
    public static void applyFallbackPartnerStatus() {
        if (!validPartners.isEmpty()) {
            for (String id : partnersToCheck) {
                if (loadConfiguredPartners() != null && !loadConfiguredPartners().contains(id)) {
                    break;
                }
                updateLoggedOutPartner(id);
                updatePartnerStatus(id);
            }
        }
    }

    /**
     * 未登录时该交易所不可用（从validPartners移到invalidPartners）
     * @param partnerId
     */
    private static void updateLoggedOutPartner(final String partnerId) {
        // A missing login service counts as logged out.
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        if (loginUserService == null || !loginUserService.hasUserLogin()) {
            if (validPartners.contains(partnerId)) {
                validPartners.remove(partnerId);
            }
            if (!invalidPartners.contains(partnerId)) {
                invalidPartners.add(partnerId);
            }
        }
    }

    /**
     * 通过TradeAccountManager检查account的status（不低于1才有效），由此判断是否validPartner
     * @param partnerId
     */
    private static void updatePartnerStatus(final String partnerId) {
        TradeAccountManager mgr = TradeAccountManager.getInstance();
        // getPartnerStatus gives -999 when the partner has no account, so such a partner is always
        // made invalid here.
        int status = mgr.getPartnerStatus(partnerId);
        if (status >= 1) {
            if (!validPartners.contains(partnerId)) {
                validPartners.add(partnerId);
            }
            if (invalidPartners.contains(partnerId)) {
                invalidPartners.remove(partnerId);
            }
        } else {
            if (validPartners.contains(partnerId)) {
                validPartners.remove(partnerId);
            }

            if (!invalidPartners.contains(partnerId)) {
                invalidPartners.add(partnerId);
            }
        }
    }

    /**
     * 所有账户中，除了有效的，还有啥；没有账户信息时返回无效交易所
     */
    public static List<String> getOtherAccountPartners() {
        List<String> partners;
        List<String> valids = getValidPartners();
        // getAccountPartnerIds builds a fresh list, so removing the valid ids leaves the shared
        // valid list untouched. Without account data the shared invalid list itself is returned.
        partners = getAccountPartnerIds();
        if (partners != null) {
            partners.removeAll(valids);
        } else {
            partners = getInvalidPartners();
        }
        return partners;
    }

    /**
     * @return TradeAccountManager中所有account的partnerId，没有账户信息时为null
     */
    private static List<String> getAccountPartnerIds() {
        // null rather than an empty list tells getOtherAccountPartners that account data is
        // missing. Null accounts are skipped and repeated partner ids are kept.
        List<String> partners = null;
        NPMAccounts accounts = TradeAccountManager.getInstance().getAccounts();
        if (accounts != null && accounts.getAccountList() != null) {
            List<NPMExchangeAccount> exchangeAccounts = accounts.getAccountList();
            partners = new ArrayList<String>();
            for (NPMExchangeAccount account : exchangeAccounts) {
                if (account != null) {
                    partners.add(account.getPartnerId());
                }
            }
        }
        return partners;
    }

    /**
     *
     * @return 有效交易所列表加上ods、sh、sz
     */
    public static List<String> getSelectablePartners() {
        if (validPartners.isEmpty()) {
            synchronized (validPartners) {
                if (validPartners.isEmpty()) {
                    refreshPartnerLists();
                }
            }
        }
        // Works on a copy so that ods, sh and sz never enter the shared valid list.
        List<String> list = new ArrayList<String>(validPartners);
        list.add("ods");
        list.add("sh");
        list.add("sz");
        return list;
    }
}
