/*
 * Holds configuration sections read from JSON by Jackson (org.codehaus.jackson): five sections map
 * to model classes and five to raw Maps. For most sections a @JsonProperty on the setter names the
 * JSON key. Jackson calls that setter when the key appears, and the matching getter later returns
 * the stored value, or null if the key never appeared. No defaults, validation or copying happen
 * between set and get. Each accessor first offers the call to the static $ledeIncementalChange
 * hook.
 */
package com.netease.evvilix.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * ini配置文件数据
 *
 */
public class BatchExtendIniModel {
    /**
     * The static hook is checked by every accessor; when it claims a call, accessDispatch's result
     * replaces the body and the field is neither read nor written.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private RecommendPartner recommendPartner;

    private SupportPartnerList supportPartnerList;

    private PmecOpenAccountPlan pmecOpenAccountPlan;

    private PmecShutDesc pmecShutDesc;

    private HHTLossWarningDesc hhtLossWarningDesc;

    /**
     * The five Map sections are raw maps: their keys and values carry no declared types, so
     * readers must cast entries themselves.
     */
    private Map standardUnitRate;

    private Map recommendTradeCommodity;

    private Map hhtChangeBankCardTime;

    private Map bankSuggest;

    private Map liveRoomLivePicture;

    /**
     * Returns null until setRecommendPartner has run; Jackson calls that setter only when the
     * RecommendPartner key is present in the input.
     */
    public RecommendPartner getRecommendPartner() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -1218895332, new Object[0])) {
            // The dispatched result is cast to RecommendPartner, so a result of another type
            // throws ClassCastException here.
            return ((RecommendPartner)$ledeIncementalChange.accessDispatch(this, -1218895332, new Object[0]));
        }

        return recommendPartner;
    }

    /**
     * The annotation binds this setter to the capitalized JSON key RecommendPartner rather than
     * the bean name recommendPartner.
     */
    @JsonProperty("RecommendPartner")
    public void setRecommendPartner(RecommendPartner recommendPartner) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -1504491602, new Object[]{recommendPartner})) {
            $ledeIncementalChange.accessDispatch(this, -1504491602, new Object[]{recommendPartner});
            // Returning here skips the assignment below, so the field keeps its old value unless
            // the dispatched code sets it.
            return;
        }

        this.recommendPartner = recommendPartner;
    }

    public SupportPartnerList getSupportPartnerList() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1962276028, new Object[0])) {
            return ((SupportPartnerList)$ledeIncementalChange.accessDispatch(this, 1962276028, new Object[0]));
        }

        return supportPartnerList;
    }

    /**
     * Bound from the SupportPartnerList key; a JSON null there sets the field to null rather than
     * leaving it untouched.
     */
    @JsonProperty("SupportPartnerList")
    public void setSupportPartnerList(SupportPartnerList supportPartnerList) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1133042584, new Object[]{supportPartnerList})) {
            $ledeIncementalChange.accessDispatch(this, 1133042584, new Object[]{supportPartnerList});
            return;
        }

        this.supportPartnerList = supportPartnerList;
    }

    public PmecOpenAccountPlan getPmecOpenAccountPlan() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1278612420, new Object[0])) {
            return ((PmecOpenAccountPlan)$ledeIncementalChange.accessDispatch(this, 1278612420, new Object[0]));
        }

        return pmecOpenAccountPlan;
    }

    public void setPmecOpenAccountPlan(PmecOpenAccountPlan pmecOpenAccountPlan) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -1362384858, new Object[]{pmecOpenAccountPlan})) {
            $ledeIncementalChange.accessDispatch(this, -1362384858, new Object[]{pmecOpenAccountPlan});
            return;
        }

        this.pmecOpenAccountPlan = pmecOpenAccountPlan;
    }

    public PmecShutDesc getPmecShutDesc() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -269764324, new Object[0])) {
            return ((PmecShutDesc)$ledeIncementalChange.accessDispatch(this, -269764324, new Object[0]));
        }

        return pmecShutDesc;
    }

    /**
     * Bound from PmecShutDesc; an absent key leaves any value set earlier in place.
     */
    @JsonProperty("PmecShutDesc")
    public void setPmecShutDesc(PmecShutDesc pmecShutDesc) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -883818042, new Object[]{pmecShutDesc})) {
            $ledeIncementalChange.accessDispatch(this, -883818042, new Object[]{pmecShutDesc});
            return;
        }

        this.pmecShutDesc = pmecShutDesc;
    }

    public HHTLossWarningDesc getHhtLossWarningDesc() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -445959524, new Object[0])) {
            return ((HHTLossWarningDesc)$ledeIncementalChange.accessDispatch(this, -445959524, new Object[0]));
        }

        return hhtLossWarningDesc;
    }

    /**
     * The key keeps the upper-case HHT prefix of the class name, while the Java accessors use Hht.
     */
    @JsonProperty("HHTLossWarningDesc")
    public void setHhtLossWarningDesc(HHTLossWarningDesc hhtLossWarningDesc) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1095625562, new Object[]{hhtLossWarningDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1095625562, new Object[]{hhtLossWarningDesc});
            return;
        }

        this.hhtLossWarningDesc = hhtLossWarningDesc;
    }

    /**
     * Returns the raw map as stored, not a copy, so changes made by one caller are visible to
     * every later reader of this model.
     */
    public Map getStandardUnitRate() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1718062227, new Object[0])) {
            return ((Map)$ledeIncementalChange.accessDispatch(this, 1718062227, new Object[0]));
        }

        return standardUnitRate;
    }

    /**
     * Any JSON object under StandardUnitRate lands here as a plain Map; the StandardUnitRate class
     * is not used for this field.
     */
    @JsonProperty("StandardUnitRate")
    public void setStandardUnitRate(Map standardUnitRate) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -299170725, new Object[]{standardUnitRate})) {
            $ledeIncementalChange.accessDispatch(this, -299170725, new Object[]{standardUnitRate});
            return;
        }

        this.standardUnitRate = standardUnitRate;
    }

    public Map getRecommendTradeCommodity() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -133346677, new Object[0])) {
            return ((Map)$ledeIncementalChange.accessDispatch(this, -133346677, new Object[0]));
        }

        return recommendTradeCommodity;
    }

    /**
     * Bound from RecommendTradeCommodity; the map's entry types are whatever the JSON held.
     */
    @JsonProperty("RecommendTradeCommodity")
    public void setRecommendTradeCommodity(Map recommendTradeCommodity) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1088867323, new Object[]{recommendTradeCommodity})) {
            $ledeIncementalChange.accessDispatch(this, 1088867323, new Object[]{recommendTradeCommodity});
            return;
        }

        this.recommendTradeCommodity = recommendTradeCommodity;
    }

    /**
     * Bound from HhtChangeBankCardTime, which, unlike HHTLossWarningDesc, uses a capitalized Hht
     * spelling.
     */
    @JsonProperty("HhtChangeBankCardTime")
    public void setHhtChangeBankCardTime(Map hhtChangeBankCardTime) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -1019735869, new Object[]{hhtChangeBankCardTime})) {
            $ledeIncementalChange.accessDispatch(this, -1019735869, new Object[]{hhtChangeBankCardTime});
            return;
        }

        this.hhtChangeBankCardTime = hhtChangeBankCardTime;
    }

    public Map getHhtChangeBankCardTime() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 837992387, new Object[0])) {
            return ((Map)$ledeIncementalChange.accessDispatch(this, 837992387, new Object[0]));
        }

        return hhtChangeBankCardTime;
    }

    public Map getBankSuggest() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -1847709074, new Object[0])) {
            return ((Map)$ledeIncementalChange.accessDispatch(this, -1847709074, new Object[0]));
        }

        return bankSuggest;
    }

    /**
     * Bound from the upper-case key BANK_SUGGEST, the one key here written in underscore style.
     */
    @JsonProperty("BANK_SUGGEST")
    public void setBankSuggest(Map bankSuggest) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -2017029512, new Object[]{bankSuggest})) {
            $ledeIncementalChange.accessDispatch(this, -2017029512, new Object[]{bankSuggest});
            return;
        }

        this.bankSuggest = bankSuggest;
    }

    /**
     * Bound from LiveRoomLivePicture; like the other setters, this one stores the given map
     * itself.
     */
    @JsonProperty("LiveRoomLivePicture")
    public void setLiveRoomLivePicture(Map liveRoomLivePicture) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -2044294859, new Object[]{liveRoomLivePicture})) {
            $ledeIncementalChange.accessDispatch(this, -2044294859, new Object[]{liveRoomLivePicture});
            return;
        }

        this.liveRoomLivePicture = liveRoomLivePicture;
    }

    /**
     * Returns null when the LiveRoomLivePicture key was absent, so callers must check before
     * reading entries.
     */
    public Map getLiveRoomLivePicture() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1934730257, new Object[0])) {
            return ((Map)$ledeIncementalChange.accessDispatch(this, 1934730257, new Object[0]));
        }

        return liveRoomLivePicture;
    }
}
