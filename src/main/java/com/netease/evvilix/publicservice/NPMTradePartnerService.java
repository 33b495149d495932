/*
 * Declares partner (exchange) selection and per-partner data: the default and current partner id
 * with its firm id, names and descriptions, goods lookups, and trading-time helpers that build
 * chart axis labels and map times to positions on the intraday line. Several helpers take a
 * partner id, a goods id and a date or exchange time string, since hours can differ by contract
 * and day. Remote loading reports through a callback, and recommended commodities come back as a
 * raw Map.
 */
package com.netease.evvilix.publicservice;

import java.util.List;
import java.util.Map;

public  interface NPMTradePartnerService {


    /**
     * 返回默认交易所Id
     * */
    String getDefaultPartnerId();

    Goods getGoodsById(String partnerId, String goodsId);

    List<Goods> getGoodsListBasePartnerId(String partnerId);

    /**
     * 获取当前选择交易所Id
     * */
    String  getCurrentPartnerId();

    /**
     * 设置当前选择交易所Id
     * */
    void  setCurrentPartnerId(String partnerId);

    /**
     * 获取当前选择交易所的FirmId
     * */
    String  getCurrentFirmId();

    //获取交易所修改交易密码的时间说明
    String getChgTradePwdTimeDescByID(String partnerId);
    //获取交易所简介
    String getPartnerBriefIntroByID(String partnerId);
    //获取交易所描述
     String getPartnerDescByID(String partnerId);

    //获取交易所名称
     String getPartnerNameByID(String partnerId);

    //获取交易所全称
     String getPartnerFullNameByID(String partnerId) ;

    //获取交易所产品名称
    String getPartnerProductName(String partnerId,String goodsId,String defaultProductName);

    //按时间获取交易所产品名称
     String getPartnerProductName(String partnerId,String goodsId,String defaultProductName, String time);

     /**
      * Returns a minute length as a float for one partner and goods under the given exchange time,
      * for use with the intraday chart helpers below.
      */
     float minutesLenthWithForPartner(String partnerId,String goodsId,String exchangeTime) ;

    /**
     * 根据交易所设置K线x轴坐标
     *
     * @return 每根K线的x轴时间轴
     */
     String[] marketChartTimeMarkForPartner(String partnerId) ;
    /**
     * 根据交易所设置K线分时x轴坐标
     *
     * @return 返回分时图x轴时间轴
     */
     String[] goodsTimeMarkForPartner(String partnerId,String goodsId,String exchangeTime) ;

    //根据日期获取某合约的开闭市时间
     String openTimeForPartner(String partnerId,String goodsId,String date);

     /**
      * Close-time counterpart of openTimeForPartner, taking the same partner, goods and date
      * arguments.
      */
     String closeTimeForPartner(String partnerId,String goodsId,String date) ;

    //获取某合约在某时间（开盘到当前）在分时线上的位置
     float minutesLocationWithTimeAndPartner(String nowTime,String partnerId,String goodsId,String date);
    //获取交易所的交易时间段
     String[] exchangeTimeSectionsForPartnerNew(String partnerId);

    /**
     * 从远程服务器查询交易所和对应交易品种的回调
     */
     interface OnQueryPartnerAndGoodsListener {
         /**
          * Neither callback carries data, so after success the loaded partners and goods are read
          * back through this interface's getters.
          */
         void onSuccess();
         void onFail();
    }


     /**
      * Completion is reported only through the listener's onSuccess or onFail, not through a
      * return value.
      */
     void loadPartnersFromRemote(final OnQueryPartnerAndGoodsListener listener);

    //获取推荐品种
     Map getRecommendTradeCommodity() ;

     String getOpenAccountRecommendPartnerId();
 }
