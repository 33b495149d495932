/*
 * Declares lookups over exchange commodities. Goods can be fetched one at a time by partner and
 * goods id, as a list for one partner, as a list from partner and goods id pairs, or all at once.
 * Boolean checks report delivery commodities and whether a partner and goods pair is supported,
 * and watchlist keys are returned as plain strings.
 */
package com.netease.evvilix.publicservice;

import android.util.Pair;

import java.util.List;

public  interface NPMCommodityService {

     /**
     * 判断是否为某交易所交割商品
     */
     public boolean isDeliveryCommodity(String partner, String goodsId);
    /**
     * 获取对应交易所中可交易商品
     */
     public List<Goods> getCommoditiesListByIdList(List<Pair<String, String>> partnerAndGoodsIdsList);

     /**
     * 获取交易所所有的品种
     */
     public List<Goods> getAllCommodities();

     /**
     * 获取所有自选品种的key
     */
     public List<String> getAllWatchlistCommoditySignatures();

     /**
     * 该品种是否可交易
     */
     public boolean isCommoditySupported(String partnerId, String goodsId);

    /**
     * 获取对应交易所中可交易商品列表
     */
     public List<Goods> getCommodityListBasePartnerId(String partnerId);

    /**
     * 获取对应交易所中可交易商品
     */
     public Goods getCommodityById(String partnerId, String goodsId);

    /**
     * 获取交易所对应的分类名称
     */
     public String getCategoryNameByPartnerId(String partnerId);

 }
