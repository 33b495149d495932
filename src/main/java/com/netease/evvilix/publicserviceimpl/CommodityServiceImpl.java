/*
 * Implements NPMCommodityService over PartnerGoodsManager. Every method except isDeliveryCommodity
 * goes through its getInstance() singleton, while isDeliveryCommodity uses the static
 * isKnownContract check. isCommoditySupported and getCommodityById share getGoods, so a pair is
 * supported exactly when getCommodityById returns non-null.
 */
package com.netease.evvilix.publicserviceimpl;

import android.util.Pair;

import com.netease.evvilix.publicservice.Goods;
import com.netease.evvilix.publicservice.NPMCommodityService;
import com.netease.evvilix.service.PartnerGoodsManager;

import java.util.List;

public class CommodityServiceImpl implements NPMCommodityService {
    /**
     * 判断是否为某交易所交割商品
     */
    @Override
    public boolean isDeliveryCommodity(String partner, String goodsId) {
        return PartnerGoodsManager.isKnownContract(partner, goodsId);
    }

    @Override
    public List<Goods> getCommoditiesListByIdList(List<Pair<String, String>> idList) {
        return PartnerGoodsManager.getInstance().getGoodsList(idList);
    }

    @Override
    public List<Goods> getAllCommodities() {
        return PartnerGoodsManager.getInstance().getAllGoods();
    }

    @Override
    public List<String> getAllWatchlistCommoditySignatures() {

        return PartnerGoodsManager.getInstance().getAllGoodsKeys();
    }

    @Override
    public boolean isCommoditySupported(String partnerId, String goodsId) {
        // A null from getGoods means unsupported, and any non-null entry means supported, whatever
        // its contents.
        if(PartnerGoodsManager.getInstance().getGoods(partnerId, goodsId) == null) {
            return false;
        }else {
            return true;
        }
    }

    @Override
    public List<Goods> getCommodityListBasePartnerId(String partnerId) {
        return PartnerGoodsManager.getInstance().getGoodsByPartner(partnerId);
    }

    @Override
    public Goods getCommodityById(String partnerId, String goodsId) {
        return PartnerGoodsManager.getInstance().getGoods(partnerId, goodsId);
    }

    /**
     * The category name here is the partner short name held by PartnerGoodsManager.
     */
    @Override
    public String getCategoryNameByPartnerId(String partnerId) {
        return PartnerGoodsManager.getInstance().getPartnerShortName(partnerId);
    }

}
