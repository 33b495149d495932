/*
 * Keeps one shared, process-wide cache of remote configuration values taken from a
 * BatchExtendIniModel. requestPartnerList asks ConfigService for the given keys on the current
 * channel. On a successful reply with a result, the handler calls applyModel, which copies the
 * model's parts into fields, and then writes the partner list, the pmec summary, the senior user
 * text and the unit-rate JSON into SettingsPreference. The getters read those fields, so they
 * return null or false until applyModel has run with a non-null model.
 */
package com.netease.evvilix.util;

import android.text.TextUtils;

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.model.BatchExtendIniModel;
import com.netease.evvilix.model.HHTLossWarningDesc;
import com.netease.evvilix.model.PmecOpenAccountPlan;
import com.netease.evvilix.model.PmecShutDesc;
import com.netease.evvilix.model.RecommendPartner;
import com.netease.evvilix.model.SupportPartnerList;
import com.netease.evvilix.service.ConfigService;
import com.netease.evvilix.service.response.NPMBatchExtendIniResponse;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ExtendIniManager {

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    private static volatile ExtendIniManager instance;

    /**
     * The last model passed to applyModel; getExtendMap reads BANK_SUGGEST straight from it rather
     * than from a split-out field.
     */
    private BatchExtendIniModel extendIniModel;

    private SupportPartnerList supportPartnerList;

    private RecommendPartner recommendPartner;

    private PmecOpenAccountPlan pmecOpenAccountPlan;

    private PmecShutDesc pmecShutDesc;

    private HHTLossWarningDesc hhtLossWarningDesc;

    private Map recommendTradeCommodity;

    /**
     * Turned into JSON by getStandardUnitRateJson, which is then persisted.
     */
    private Map standardUnitRate;

    private Map hhtChangeBankCardTime;

    private Map liveRoomLivePicture;

    /**
     * Key names in the form requestPartnerList takes; the last three are the keys getExtendMap
     * switches on.
     */
    public String[] supportedKeys = {"RecommendPartner", "SupportPartnerList", "pmecOpenAccountPlan", "PmecShutDesc",
            "HHTLossWarningDesc", "StandardUnitRate", "RecommendTradeCommodity","HhtChangeBankCardTime","BANK_SUGGEST","LiveRoomLivePicture"};

    private ExtendIniManager() {

    }

    public static ExtendIniManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both passed the first check from each creating an instance.
        if (null == instance) {
            synchronized (ExtendIniManager.class) {
                if (null == instance) {
                    instance = new ExtendIniManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null model sets extendIniModel to null but leaves the split-out fields with their earlier
     * values, since they are only reassigned when the model is non-null.
     */
    public void applyModel(BatchExtendIniModel model) {
        setExtendIniModel(model);
        if(extendIniModel!=null){
            supportPartnerList=extendIniModel.getSupportPartnerList();
            recommendPartner=extendIniModel.getRecommendPartner();
            pmecOpenAccountPlan=extendIniModel.getPmecOpenAccountPlan();
            pmecShutDesc=extendIniModel.getPmecShutDesc();
            hhtLossWarningDesc=extendIniModel.getHhtLossWarningDesc();
            standardUnitRate=extendIniModel.getStandardUnitRate();
            recommendTradeCommodity=extendIniModel.getRecommendTradeCommodity();
            hhtChangeBankCardTime=extendIniModel.getHhtChangeBankCardTime();
            liveRoomLivePicture=extendIniModel.getLiveRoomLivePicture();
        }

    }

    private void setExtendIniModel(BatchExtendIniModel model) {
        this.extendIniModel = model;
    }

    public String getRecommendPartnerId() {
        return null != recommendPartner ? recommendPartner.getRecommendPartnerId() : null;
    }

    public String getRecommendPartnerDesc() {
        return null != recommendPartner ? recommendPartner.getRecommendPartnerDesc() : null;
    }

    public String getRecommendGuideBar() {
        return null != recommendPartner ? recommendPartner.getShowRecommendPartnerGuideBar() : null;
    }

    /**
     * Gives the same result as returning the field directly: the map, or null when none was
     * applied.
     */
    public  Map getRecommendTradeCommodity() {
        return null != recommendTradeCommodity ? recommendTradeCommodity : null;
    }
    public Map getLiveRoomLivePicture(){
        return liveRoomLivePicture;
    }

    public String getPartnerList2() {
        return null != supportPartnerList ? supportPartnerList.getPartnerList() : null;
    }

    /**
     * Only the key "pmec" is recognised; a null, empty or other key returns false, and the isEmpty
     * guard keeps a null key out of the string switch. For "pmec", the result is true only when
     * the switch value is exactly "on", so "ON" gives false.
     */
    public boolean isPmecOpenAccountOn(String key) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "pmec":
                    result = null != pmecShutDesc && "on".equals(pmecShutDesc.getPmecShutOpenAccountSwitch()) ? true : false;
                    break;
            }
        }

        return result;
    }

    public boolean isPmecTransferOn(String key) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "pmec":
                    result = null != pmecShutDesc && "on".equals(pmecShutDesc.getPmecShutTransferSwitch()) ? true : false;
                    break;
            }
        }

        return result;
    }

    public boolean isPmecBuySellOn(String key) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "pmec":
                    result = null != pmecShutDesc && "on".equals(pmecShutDesc.getPmecShutBuySellSwitch()) ? true : false;
                    break;
            }
        }

        return result;
    }

    /**
     * Same key rule as the switch checks: only "pmec" with a loaded pmecShutDesc yields text,
     * otherwise null.
     */
    public String getPmecOpenAccountDesc(String key) {
        String desc = null;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "pmec":
                    desc = pmecShutDesc != null ? pmecShutDesc.getPmecShutOpenAccountDesc() : null;
                    break;
            }
        }

        return desc;
    }

    public String getPmecBuySellDesc(String key) {
        String desc = null;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "pmec":
                    desc = pmecShutDesc != null ? pmecShutDesc.getPmecShutBuySellDesc() : null;
                    break;
            }
        }

        return desc;
    }

    public String getPmecTransferDesc(String key) {
        String desc = null;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "pmec":
                    desc = pmecShutDesc != null ? pmecShutDesc.getPmecShutTransferDesc() : null;
                    break;
            }
        }

        return desc;
    }

    /**
     * Same key rule: only "pmec" with a loaded pmecShutDesc yields a url, otherwise null.
     */
    public String getPmecOpenAccountUrl(String key) {
        String url = null;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "pmec":
                    url = pmecShutDesc != null ? pmecShutDesc.getPmecShutOpenAccountUrl() : null;
                    break;
            }
        }
        return url;
    }

    public String getPmecBuySellUrl(String key) {
        String url = null;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "pmec":
                    url = pmecShutDesc != null ? pmecShutDesc.getPmecShutBuySellUrl() : null;
                    break;
            }
        }

        return url;
    }

    public String getPmecTransferUrl(String key) {
        String url = null;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "pmec":
                    url = pmecShutDesc != null ? pmecShutDesc.getPmecShutTransferUrl() : null;
                    break;
            }

        }


        return url;
    }

    /**
     * Checks for null before equals, so a null key returns null instead of throwing.
     */
    public String getPmecSummary(String key) {
        return null != key && key.equals("pmec") ? buildPmecSummary() : null;
    }

    // Comma-separated switches, descriptions and urls of the pmec shutdown settings
    public String buildPmecSummary() {
        // Nine fields in a fixed order: three switches, three descriptions, three urls. Null
        // values appear as the text "null", for example
        // "true,false,true,null,null,null,null,null,null".
        return this.pmecShutDesc != null ? isPmecOpenAccountOn("pmec") + "," + isPmecBuySellOn("pmec") + "," + isPmecTransferOn("pmec") + "," + getPmecOpenAccountDesc("pmec") + "," + getPmecBuySellDesc("pmec") + "," + getPmecTransferDesc("pmec") + "," + getPmecOpenAccountUrl("pmec") + "," + getPmecBuySellUrl("pmec") + "," + getPmecTransferUrl("pmec") : null;
    }

    public String getSeniorUserDesc() {
        return null != hhtLossWarningDesc ? hhtLossWarningDesc.getSeniorUserDesc() : null;
    }

    public String getStandardUnitRateJson() {
        return null != standardUnitRate ? JsonSerializer.getInstance().serialize(standardUnitRate) : null;
    }

    /**
     * The keys are copied into a new ArrayList for the service call. The listener runs when the
     * request completes, not before this method returns.
     */
    public void requestPartnerList(String[] partnerKeys) {
        List<String> keys = new ArrayList<>();
        keys.addAll(Arrays.asList(partnerKeys));
        ConfigService configService = ConfigService.getInstance();
        configService.batchGetExtendIni(NPMRepository.getChannel(), keys, new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // The cast expects the service to deliver an NPMBatchExtendIniResponse for this
                // request.
                handleResponse((NPMBatchExtendIniResponse) response);
            }

            public void handleResponse(NPMBatchExtendIniResponse response) {
                // A failed response or a null result changes nothing, so the earlier cached values
                // and stored preferences stay as they were.
                if (response.isSuccess()) {
                    if (response.getRet() != null) {
                        BatchExtendIniModel ret = response.getRet();
                        ExtendIniManager.getInstance().applyModel(response.getRet());
                        // getPartnerList2 returns non-null only when supportPartnerList is set, so
                        // ret.getSupportPartnerList() on the next line is not null.
                        if (ExtendIniManager.getInstance().getPartnerList2() != null) {
                            savePartnerList(ret.getSupportPartnerList().getPartnerList());
                        }
                        // These run after applyModel so that they read the new values; when a part
                        // is missing, the getter's null is what gets stored.
                        persistPmecSummary();
                        persistSeniorUserDesc();
                        persistStandardUnitRate();
                    }
                }
            }
        });
    }

    private void savePartnerList(String s) {
        SettingsPreference.getInstance().setExtendIniSupportPartners(s);
    }

    private void savePmecSummary(String s) {
        SettingsPreference.getInstance().setExtendIniPmecShutInfo(s);
    }

    private void persistPmecSummary() {
        // getInstance() returns the same singleton as this object, so this reads the freshly
        // applied fields.
        savePmecSummary(getInstance().buildPmecSummary());
    }

    private void persistSeniorUserDesc() {
        SettingsPreference.getInstance().setExtendIniHhtLossWarningInfo(getInstance().getSeniorUserDesc());
    }

    private void persistStandardUnitRate() {
        SettingsPreference.getInstance().setExtendIniDeliveryStandardUnitMap(getInstance().getStandardUnitRateJson());
    }

    /**
     * The key must not be null, because a switch on a null String throws NullPointerException.
     * Unrecognised keys return null. BANK_SUGGEST also returns null when no model has been
     * applied.
     */
    public Map getExtendMap(String key) {
        Map resultMap=null;
        switch (key){
            case "HhtChangeBankCardTime":
                resultMap=hhtChangeBankCardTime;
                break;
            case "BANK_SUGGEST":
                if(extendIniModel!=null)
                resultMap=extendIniModel.getBankSuggest();
                break;
            case "LiveRoomLivePicture":
                resultMap=getInstance().getLiveRoomLivePicture();
                break;
        }
            return resultMap;
    }
}
