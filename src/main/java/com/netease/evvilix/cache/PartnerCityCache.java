package com.netease.evvilix.cache;

import android.content.Context;

import com.netease.evvilix.model.NPMPartner;
import com.netease.evvilix.model.NPMPartnerBank;
import com.netease.evvilix.model.NPMProvince;
import com.netease.evvilix.service.response.PartnerAndGoodsInfoResponse;

import java.util.List;

/**
 * The partners, their goods and the account-opening banks and cities as the server last gave
 * them. Kept in memory and saved in the settings, so a start has them before the network answers.
 */
public class PartnerCityCache {

    private static final PartnerCityCache INSTANCE = new PartnerCityCache();

    private List<NPMPartner> partnerList;
    private PartnerAndGoodsInfoResponse.GoodsMap goodsMap;

    public static PartnerCityCache getInstance() {
        return INSTANCE;
    }

    /** Loads the saved partners and goods; the settings store must have its context. */
    public synchronized void init(Context context) {
        partnerList = SettingsPreference.getInstance().getAllPartnerInfo();
        goodsMap = SettingsPreference.getInstance().getAllPartnerGoodsInfo();
    }

    public synchronized List<NPMPartner> getPartnerList() {
        return partnerList;
    }

    public synchronized void setPartnerList(List<NPMPartner> partnerList) {
        this.partnerList = partnerList;
        SettingsPreference.getInstance().setAllPartnerInfo(partnerList);
    }

    public synchronized PartnerAndGoodsInfoResponse.GoodsMap getGoodsMap() {
        return goodsMap;
    }

    public synchronized void setGoodsMap(PartnerAndGoodsInfoResponse.GoodsMap goodsMap) {
        this.goodsMap = goodsMap;
        SettingsPreference.getInstance().setAllPartnerGoodsInfo(goodsMap);
    }

    public void setPartnerBanks(List<NPMPartnerBank> partnerBanks) {
        SettingsPreference.getInstance().setOpenAccountBankList(partnerBanks);
    }

    public void setProvinces(List<NPMProvince> provinces) {
        SettingsPreference.getInstance().setOpenAccountCityList(provinces);
    }
}
