/*
 * Encrypted trade request that checks card-change conditions for a partner. It sends partnerId
 * with the fixed changeType TYPE_WITH_HOLD_GOODS through addEncryptedParam, and its path also
 * selects the encryption key.
 */
package com.netease.evvilix.http.request;

import com.netease.evvilix.http.BaseEncryptedRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 *
 * 查询换卡条件
 *
 */
public class QueryChangeCardConditionRequest extends BaseEncryptedRequest {

    /**
     * This is the only changeType value this request ever sends.
     */
    private static final String TYPE_WITH_HOLD_GOODS = "1"; // changeType
    private String partnerId;

    public QueryChangeCardConditionRequest(String partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public RequestBody post() {
        Map<String, String> params = new HashMap<>();
        params.put("partnerId", partnerId);
        params.put("changeType", TYPE_WITH_HOLD_GOODS);

        return addEncryptedParam(params).build();
    }

    @Override
    public String getPath() {
        return "http://trade.example/interfaces/mobapp/trade/card/verifyChangeCardCondition.do";
    }
}
