/*
 * Declares read-only access to ini-based partner settings: supported, local, remote and
 * filtered-out partner id lists, a delivery unit map, and a loss warning text. For each shut-down
 * case (transfer, buy and sell, account opening) it pairs a boolean check with a notice text and
 * link.
 */
package com.netease.evvilix.publicservice;

import java.util.List;
import java.util.Map;

public  interface NPMIniService {

    //获取交割标准单位配置
     Map getDeliveryStandardUnitMap() ;

    //获取支持的交易所列表
     List<String> getSupportPartners();

    //获取支持的本地交易所列表
     List<String> getLocalSupportPartners();

    //获取支持的远端交易所列表
     List<String> getRemoteSupportPartners();
    //交易所停止转账时的提示文案及链接
     String getPartnerShutTransferDesc(String partnerId);

     /**
      * Link that goes with the notice text from getPartnerShutTransferDesc for the same partner.
      */
     String getPartnerShutTransferUrl(String partnerId);
    //交易所停止买卖时的提示链接及文案

     String getPartnerShutBuySellUrl(String partnerId);

     String getPartnerShutBuySellDesc(String partnerId);

    //交易所是否停止买卖
     boolean isPartnerBuySellShut(String partnerId);

    //交易所是否停止开户
     boolean isPartnerOpenAccountShut(String partnerId);

     String getPartnerShutOpenAccountDesc(String partnerId);

     String getPartnerShutOpenAccountUrl(String partnerId);

    //获取需要过滤掉的交易所列表
     List<String> getFilterOutPartners();

    //高级用户资金亏损提示文案

     String getHHTSeniorUserLossWarningDesc();

     /**
      * Check for the transfer case; the transfer notice text and link above go with it.
      */
     boolean isPartnerTransferShut(String partnerId);
 }
