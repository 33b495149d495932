/*
 * Encrypted trade request that changes card status for the given partner. post() sends partnerId
 * through addEncryptedParam, and the path below also selects the encryption key.
 */
package com.netease.evvilix.http.request;

import com.netease.evvilix.http.BaseEncryptedRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ChangeCardStatusRequest extends BaseEncryptedRequest {
    private String mPartnerId;

    public ChangeCardStatusRequest(String partnerId) {
        mPartnerId = partnerId;
    }

    @Override
    public String getPath() {
        return "http://trade.example/interfaces/mobapp/trade/card/changeCardStatus.do";
    }

    @Override
    public RequestBody post() {
        Map<String, String> params = new HashMap<>();
        params.put("partnerId", mPartnerId);

        return addEncryptedParam(params).build();
    }
}
