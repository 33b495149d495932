/*
 * Wraps two parameterless lookups, partner banks and bank cities, around the shared NPMService
 * request helper; callers get the single instance through getInstance and receive typed results
 * through the listener they pass.
 */
package com.netease.evvilix.service;

import com.netease.evvilix.service.response.QueryCityInfoResponse;
import com.netease.evvilix.service.response.QueryPartnerBanksResponse;
import com.netease.pluginbasiclib.http.service.NPMService;

import java.util.HashMap;

public class BankInfoService extends NPMService {
    private static BankInfoService instance = null;

    /**
     * Creates the instance lazily on the first call and hands back that same object on every later
     * call.
     */
    public static BankInfoService getInstance() {
        if (null == instance) {
            instance = new BankInfoService();
        }
        return instance;
    }

    /**
     * Sends an empty parameter map and returns whatever requestPath gives back.
     */
    public long queryPartnerBanks(NPMService.NPMHttpServiceListener<QueryPartnerBanksResponse> listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        return requestPath("common/integration/queryPartnerBanks.do", params, QueryPartnerBanksResponse.class, listener);
    }

    public long queryCityInfo(NPMService.NPMHttpServiceListener<QueryCityInfoResponse> listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        return requestPath("common/integration/queryBankCity.do", params, QueryCityInfoResponse.class, listener);
    }
}
