/*
 * Answers configuration queries for the app's extended ini settings: a delivery-unit map decoded
 * from JSON, a warning text with a resource fallback, per-partner shutdown flags, descriptions and
 * links, and partner lists from PartnerLists. Values come from SettingsPreference,
 * ExtendIniManager or app resources and are read again on every call. The partner queries share
 * two fields that loadPartnerShutConfig overwrites, so each of them calls it with its own
 * partnerId before reading. Every method first offers the call to the static LedeIncementalChange
 * hook and runs its own body only when the hook declines.
 */
package com.netease.evvilix.publicserviceimpl;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.publicservice.NPMIniService;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.util.ExtendIniManager;
import com.netease.evvilix.util.PartnerLists;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.ylzt.app.R;

import java.util.List;
import java.util.Map;

public class IniServiceImpl implements NPMIniService {

    /**
     * Shared by all instances; while it is null every method runs its local body. When set,
     * isNeedPatch is asked with the method's own integer id and its arguments, and on true the
     * call goes to accessDispatch, whose Object result is cast to the method's return type.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Last value read by loadHhtSeniorLossWarningDesc; null means no setting, which makes the
     * getter fall back to the bundled string.
     */
    private String hhtSeniorLossWarningDesc;

    /**
     * Raw comma-separated shutdown entry for the partner of the most recent load; null when none
     * was found or the partnerId was null.
     */
    private String partnerShutConfig = null;
    /**
     * The entry split on commas; the partner queries read it only right after
     * loadPartnerShutConfig, since a load for another partner replaces it.
     */
    private String[] partnerShutFlags = null;

    private void loadHhtSeniorLossWarningDesc() {
        // Overwrites the field on every call, so a cleared setting becomes null on the next read
        // instead of leaving an old text behind.
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1388498462, new Object[0]))) {
            hhtSeniorLossWarningDesc = SettingsPreference.getInstance().getExtendIniHhtLossWarningInfo();
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -1388498462);
    }

    @Override
    public Map getDeliveryStandardUnitMap() {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1827426605, new Object[0]))) {
            // Parses the stored JSON into a raw Map on each call; with no stored string the result
            // is null rather than an empty map, so callers must check for null.
            String s = SettingsPreference.getInstance().getExtendIniDeliveryStandardUnitMap();
            return s!=null?JsonSerializer.getInstance().deserialize(s,Map.class):null;
        }
        return ((Map) $ledeIncementalChange.accessDispatch(this, 1827426605));
    }

    @Override
    public String getHHTSeniorUserLossWarningDesc() {

        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2108712104, new Object[0]))) {

            // The loader runs before each read; a null result then selects the default string from
            // the app resources, so this getter returns either the configured text or the bundled
            // default.
            loadHhtSeniorLossWarningDesc();

            if (hhtSeniorLossWarningDesc != null)
                return hhtSeniorLossWarningDesc;

            return LDAppContext.getInstance().getContext().getResources().getString(R.string.default_hht_senior_loss_warning_desc);
        }
        return ((java.lang.String) $ledeIncementalChange.accessDispatch(this, 2108712104));
    }

    // The config is a comma separated list of 9 entries: flags (0-2), descriptions (3-5) and urls (6-8)
    private void loadPartnerShutConfig(String partnerId) {
        // Lookup order is the ExtendIniManager summary first, and the stored SettingsPreference
        // value only when that is null. String.split drops trailing empty strings, so
        // "true,false,false,d1,,,u1,," yields 7 parts, not 9, and the callers then treat the
        // partner as having no usable entry.
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1742890796, new Object[]{partnerId}))) {
            // A null id clears both fields, so values loaded for an earlier partner are not read
            // by this call's caller.
            if (partnerId != null) {
                partnerShutConfig = ExtendIniManager.getInstance().getPmecSummary(partnerId);
                if (partnerShutConfig != null) {
                    partnerShutFlags = partnerShutConfig.split(",");
                } else {
                    partnerShutConfig = SettingsPreference.getInstance().getExtendIniPmecShutInfo(partnerId);
                    if (partnerShutConfig != null) {
                        partnerShutFlags = partnerShutConfig.split(",");
                    } else {
                        partnerShutFlags = null;
                    }
                }
            } else {
                partnerShutConfig = null;
                partnerShutFlags = null;
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1742890796, partnerId);
    }

    @Override
    public boolean isPartnerOpenAccountShut(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1824183438, new Object[]{partnerId}))) {
            loadPartnerShutConfig(partnerId);
            if (partnerId != null) {
                // Only a split of exactly 9 parts counts as a usable entry; anything shorter or
                // longer is handled like a missing one, where the id "pmec" alone is reported as
                // shut and any other id as open.
                if (partnerShutFlags != null && partnerShutFlags.length == 9) {
                    // Boolean.parseBoolean is true only for "true" in any letter case, so "1",
                    // "yes" or " true" with a leading space all mean not shut.
                    if (!Boolean.parseBoolean(partnerShutFlags[0])) {
                        return false;
                    }
                    // With the flag set, the result also requires the matching description (index
                    // 3) and link (index 6) entries.
                    return (partnerShutFlags[3] != null && partnerShutFlags[6] != null);
                } else {
                    if ("pmec".equals(partnerId))
                        return true;
                }
            }
            return false;
        }
        return (Boolean) ($ledeIncementalChange.accessDispatch(this, 1824183438, partnerId));
    }

    @Override
    public boolean isPartnerBuySellShut(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1619875779, new Object[]{partnerId}))) {
            loadPartnerShutConfig(partnerId);
            if (partnerId != null) {
                // Same rules as the open-account check, using flag index 1 with description index
                // 4 and link index 7.
                if (partnerShutFlags != null && partnerShutFlags.length == 9) {
                    if (!Boolean.parseBoolean(partnerShutFlags[1])) {
                        return false;
                    }

                    return (partnerShutFlags[4] != null && partnerShutFlags[7] != null);
                } else {
                    if ("pmec".equals(partnerId))
                        return true;
                }
            }
            return false;
        }
        return (Boolean) ($ledeIncementalChange.accessDispatch(this, 1619875779, partnerId));
    }

    @Override
    public boolean isPartnerTransferShut(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -267936654, new Object[]{partnerId}))) {
            loadPartnerShutConfig(partnerId);
            if (partnerId != null) {
                // Same rules again, with flag index 2, description index 5 and link index 8.
                if (partnerShutFlags != null && partnerShutFlags.length == 9) {
                    if (!Boolean.parseBoolean(partnerShutFlags[2])) {
                        return false;
                    }

                    return (partnerShutFlags[5] != null && partnerShutFlags[8] != null);
                } else {
                    if ("pmec".equals(partnerId))
                        return true;
                }
            }
            return false;
        }
        return (Boolean) ($ledeIncementalChange.accessDispatch(this, -267936654, partnerId));
    }

    @Override
    public String getPartnerShutOpenAccountDesc(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1715654913, new Object[]{partnerId}))) {
            loadPartnerShutConfig(partnerId);
            if (partnerId != null) {
                // Returns index 3 whatever the flag at index 0 says, and it is an empty string
                // when that slot was left blank; the bundled text is used only for "pmec" without
                // a usable entry.
                if (partnerShutFlags != null && partnerShutFlags.length == 9) {
                    return partnerShutFlags[3];
                } else {
                    if ("pmec".equals(partnerId))
                        return LDAppContext.getInstance().getContext().getString(R.string.default_pmec_shut_openaccount_desc);
                }
            }
            return null;
        }
        return ((java.lang.String) $ledeIncementalChange.accessDispatch(this, 1715654913, partnerId));
    }

    @Override
    public String getPartnerShutBuySellDesc(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 974606956, new Object[]{partnerId}))) {
            loadPartnerShutConfig(partnerId);
            if (partnerId != null) {
                // Index 4, under the same rules as the open-account description.
                if (partnerShutFlags != null && partnerShutFlags.length == 9) {
                    return partnerShutFlags[4];
                } else {
                    if ("pmec".equals(partnerId))
                        return LDAppContext.getInstance().getContext().getString(R.string.default_pmec_shut_buy_sell_desc);
                }
            }
            return null;
        }
        return ((java.lang.String) $ledeIncementalChange.accessDispatch(this, 974606956, partnerId));
    }

    @Override
    public String getPartnerShutTransferDesc(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1736432563, new Object[]{partnerId}))) {
            loadPartnerShutConfig(partnerId);
            if (partnerId != null) {
                // Index 5, under the same rules.
                if (partnerShutFlags != null && partnerShutFlags.length == 9) {
                    return partnerShutFlags[5];
                } else {
                    if ("pmec".equals(partnerId))
                        return LDAppContext.getInstance().getContext().getString(R.string.default_pmec_shut_transfer_desc);
                }
            }
            return null;
        }
        return ((java.lang.String) $ledeIncementalChange.accessDispatch(this, -1736432563, partnerId));
    }

    @Override
    public String getPartnerShutOpenAccountUrl(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2028983555, new Object[]{partnerId}))) {
            loadPartnerShutConfig(partnerId);
            if (partnerId != null) {
                // Link entries sit at indices 6 to 8; without a usable entry "pmec" gets
                // default_pmec_shut_url, the one resource all three link getters share.
                if (partnerShutFlags != null && partnerShutFlags.length == 9) {
                    return partnerShutFlags[6];
                } else {
                    if ("pmec".equals(partnerId))
                        return LDAppContext.getInstance().getContext().getString(R.string.default_pmec_shut_url);
                }
            }
            return null;
        }
        return ((java.lang.String) $ledeIncementalChange.accessDispatch(this, -2028983555, partnerId));
    }

    @Override
    public String getPartnerShutBuySellUrl(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -113225678, new Object[]{partnerId}))) {
            loadPartnerShutConfig(partnerId);
            if (partnerId != null) {
                // Index 7, with the same shared fallback link.
                if (partnerShutFlags != null && partnerShutFlags.length == 9) {
                    return partnerShutFlags[7];
                } else {
                    if ("pmec".equals(partnerId))
                        return LDAppContext.getInstance().getContext().getString(R.string.default_pmec_shut_url);
                }
            }
            return null;
        }
        return ((java.lang.String) $ledeIncementalChange.accessDispatch(this, -113225678, partnerId));
    }

    @Override
    public String getPartnerShutTransferUrl(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1586151887, new Object[]{partnerId}))) {
            loadPartnerShutConfig(partnerId);
            if (partnerId != null) {
                // Index 8, with the same shared fallback link.
                if (partnerShutFlags != null && partnerShutFlags.length == 9) {
                    return partnerShutFlags[8];
                } else {
                    if ("pmec".equals(partnerId))
                        return LDAppContext.getInstance().getContext().getString(R.string.default_pmec_shut_url);
                }
            }
            return null;
        }
        return ((java.lang.String) $ledeIncementalChange.accessDispatch(this, -1586151887, partnerId));
    }

    @Override
    public List<String> getLocalSupportPartners() {
        // Each of the four list getters maps to a different PartnerLists call, so their results
        // need not agree; nothing is held in this class between calls.
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1664084069, new Object[0]))) {
            return PartnerLists.getDefaultPartners();
        }
        return ((java.util.List) $ledeIncementalChange.accessDispatch(this, -1664084069));
    }

    @Override
    public List<String> getSupportPartners() {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 631011580, new Object[0]))) {
            return PartnerLists.getValidPartners();
        }
        return ((java.util.List) $ledeIncementalChange.accessDispatch(this, 631011580));
    }

    @Override
    public List<String> getFilterOutPartners() {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 461431349, new Object[0]))) {
            return PartnerLists.getInvalidPartners();
        }
        return ((java.util.List) $ledeIncementalChange.accessDispatch(this, 461431349));
    }

    @Override
    public List<String> getRemoteSupportPartners() {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 299273058, new Object[0]))) {
            return PartnerLists.loadConfiguredPartners();
        }
        return ((java.util.List) $ledeIncementalChange.accessDispatch(this, 299273058));
    }
}
