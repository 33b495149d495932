/*
 * Wraps four trade queries in one lazily created shared instance: financing detail, the pending
 * financing list, fund amounts and today's deals. Each method builds a parameter map, copied
 * either from a param object's toMap() or holding a single partnerId, and passes it to an
 * inherited requestPath overload along with a path and a response class. It returns the long that
 * requestPath returns, and results reach the caller through the listener.
 */
package com.netease.evvilix.service;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.service.param.FinancingDetailParam;
import com.netease.evvilix.service.param.OverDueFundParam;
import com.netease.evvilix.service.response.FinancingDatailResponse;
import com.netease.evvilix.service.response.NPMQueryFundInfoResponse;
import com.netease.evvilix.service.response.NPMQueryTodayDealResponse;
import com.netease.evvilix.service.response.OverDueFundResponse;
import com.netease.pluginbasiclib.http.service.NPMService;

import java.util.HashMap;
import java.util.Map;

public class FundService extends NPMService {
    static LedeIncementalChange $ledeIncementalChange;
    private static FundService instance = null;
    /**
     * The first call creates the instance and later calls reuse it.
     */
    public static FundService getInstance() {
        if (instance == null) {
            instance = new FundService();
        }
        return instance;
    }

    /***
     *查询融资信息详情
     * @param listener
     */
    public long queryFinancingDetail(FinancingDetailParam detailParam,NPMHttpServiceListener<FinancingDatailResponse> listener) {
        Map<String,Object> param = new HashMap<>();
        // Copying into a fresh HashMap keeps the map passed to requestPath separate from the one
        // toMap() returned; a null detailParam throws here.
        param.putAll(detailParam.toMap());
        return  requestPath("mobapp/trade/queryFinancingDetail.do",false,true,true,param, FinancingDatailResponse.class, listener);
    }

    /***
     *查询待收融资列表
     * @param listener
     */
    public long queryOverDueFund(OverDueFundParam overDueFundParam,NPMHttpServiceListener<OverDueFundResponse> listener) {
        Map<String,Object> param = new HashMap<>();
        param.putAll(overDueFundParam.toMap());
        // Uses the same requestPath overload with the flags false, true, true as
        // queryFinancingDetail, unlike the two partnerId queries below, which use the shorter
        // overload.
        return  requestPath("mobapp/trade/queryOverDueFindFund.do",false,true,true,param, OverDueFundResponse.class, listener);
    }

    /**
    * @describe 查询金额信息
    * @param listener
    */
    public long queryFundInfo(String partnerId, NPMHttpServiceListener<NPMQueryFundInfoResponse> listener) {
        Map<String,Object> param = new HashMap<>();
        // A null partnerId is still put into the map, since HashMap accepts null values.
        param.put("partnerId", partnerId);
        return  requestPath("mobapp/trade/queryFundInfo.do", param, NPMQueryFundInfoResponse.class, listener);
    }

    /**
    * @describe 查询今日成交
    * @param listener
    */
    public long queryTodayDeal(String partnerId, NPMHttpServiceListener<NPMQueryTodayDealResponse> listener) {
        Map<String,Object> param = new HashMap<>();
        param.put("partnerId", partnerId);
        return  requestPath("mobapp/trade/queryTodayDeal.do", param, NPMQueryTodayDealResponse.class, listener);
    }
}
