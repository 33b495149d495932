package com.netease.evvilix.http.request;

import com.netease.evvilix.http.BaseEncryptedRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Asks for the state of the user's grade promotion (senior user) application at a partner.
 */
public class PromoteDetailRequest extends BaseEncryptedRequest {

    private final String partnerId;

    public PromoteDetailRequest(String partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public String getPath() {
        return "http://trade.example/interfaces/mobapp/trade/promote/queryPromoteDetail.do";
    }

    @Override
    public RequestBody post() {
        Map<String, String> params = new HashMap<>();
        params.put("partnerId", partnerId);
        return addEncryptedParam(params).build();
    }
}
