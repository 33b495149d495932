/*
 * Keeps the current partner id in a lazily created singleton and persists it through
 * SettingsPreference. resolveCurrentPartnerId picks the id from the saved setting, then from valid
 * accounts, then from the default, and forces it into PartnerLists' valid list.
 * getCurrentPartnerId only reads the in-memory value or the setting. The remaining methods build
 * display strings from a type, a part and a partner id, prefixing a region label.
 */
package com.netease.evvilix.util;

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.PartnerGoodsManager;
import com.netease.pluginbasiclib.common.util.Tools;

/**
 * 选择中枢
 */
public class PartnerSelector {
    private static PartnerSelector instance;
    /**
     * Read from PartnerGoodsManager when the singleton is created, so it reflects whatever default
     * was set by then, for example by PartnerLists.refreshPartnerLists.
     */
    private String currentPartnerId = PartnerGoodsManager.defaultPartnerId;

    public static PartnerSelector getInstance() {
        if (instance == null) {
            instance = new PartnerSelector();
        }
        return instance;
    }

    private PartnerSelector() {
    }

    /**
     * 通过查看有效的partner来选择可用的current partner
     */
    @Deprecated
    public String resolveCurrentPartnerId() {
        // The saved setting overwrites the in-memory value on every call, so the setting wins over
        // anything held only in memory.
        currentPartnerId = SettingsPreference.getInstance().getCurrentPartner();
        if (Tools.isEmpty(currentPartnerId)) {
            if (TradeAccountManager.getInstance().hasAnyValidAccount()) {
                // Takes the first valid-partner account whose status is not -999, in valid-list
                // order. If none matches, the empty value stays and the check below replaces it.
                for (NPMExchangeAccount account : TradeAccountManager.getInstance().getValidAccounts()) {
                    if (account != null && account.getStatus() != -999) {
                        currentPartnerId = account.getPartnerId();
                        break;
                    }
                }
            } else {
                // 默认取第一个，而不是变数
                currentPartnerId = PartnerGoodsManager.defaultPartnerId;
            }
        }
        // Any id outside a non-empty valid list is replaced by the first valid partner and
        // persisted, so the next call reads it back unchanged.
        if (!PartnerLists.getValidPartners().contains(currentPartnerId) && !PartnerLists.getValidPartners().isEmpty()) {
            currentPartnerId = PartnerLists.getValidPartners().get(0);
            setCurrentPartnerId(currentPartnerId);
        }

        return currentPartnerId;
    }

    /**
     *
     * @return 不切换交易所的当前交易所
     */
    public String getCurrentPartnerId() {
		// Neither resolves nor validates; it falls back to the saved setting only when nothing is
		// held in memory.
		if (Tools.isNotEmpty(currentPartnerId)) {
			return currentPartnerId;
		} else {
			return SettingsPreference.getInstance().getCurrentPartner();
		}
    }

    /**
     * 设置并保存当前交易所
     * @param currentPartnerId
     */
    @Deprecated
	public void setCurrentPartnerId(String currentPartnerId) {
        this.currentPartnerId = currentPartnerId;
        SettingsPreference.getInstance().setCurrentPartner(currentPartnerId);
    }

	/**
     * 根据type和partnerId拼接结果，无后缀
     * @param type
     * @param part
     * @param partnerId
     * @return
     */
    public String buildUrl(String type, String part, String partnerId) {
        return buildUrlWithSuffix(type,part,partnerId,"");
    }
    /**
     * 交易所有交易所的首字母标签：njs[南]
     * @param type
     * @param part
     * @param partnerId
     * @param suffix
     * @return
     */
    public String buildUrlWithSuffix(String type, String part, String partnerId, String suffix) {
        // For type index the result is the suffix, or the partner name when the suffix is empty,
        // followed by part. Otherwise hht gets part alone, and any other partner gets its region
        // label, part and type, e.g. type "x", part "AU" and partner njs give "[南]AUx".
        return "index".equals(type) ? (Tools.isEmpty(suffix) ? PartnerGoodsManager.getInstance().getPartnerName(partnerId) : suffix ) + part
                : "hht".equals(partnerId) ? part
                : getRegionLabel(partnerId) + part + type;
    }

    public String buildPrefixedUrl(String type, String part, String partnerId, String suffix){
        // Same index branch as buildUrlWithSuffix, but the other branch omits type and has no hht
        // case. hht still gets part alone because its region label is empty.
        return "index".equals(type) ? (Tools.isEmpty(suffix) ? PartnerGoodsManager.getInstance().getPartnerName(partnerId) : suffix ) + part : getRegionLabel(partnerId) + part;
    }

    /**
     * label for region （sge："[上]"，njs："[南]"）
     * @param partnerId
     * @return
     */
    public String getRegionLabel(String partnerId) {
        // Only njs and sge get a label; every other id, null included, maps to the empty string.
        return "njs".equals(partnerId) ? "[南]" : "sge".equals(partnerId) ? "[上]" : "pmec".equals(partnerId) ? "" : "ods".equals(partnerId) ? "" : "";
    }
}
