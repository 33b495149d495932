package com.netease.evvilix.http.response;

import com.netease.pluginbasiclib.http.response.PMBasicResponse;

import java.util.Map;

/**
 * The A/B test table: ret maps a key found in a request URL to the A/B case id whose flag is
 * sent as the plan id. Kept in the settings as JSON between starts.
 */
public class ABGetExtendIniResponse extends PMBasicResponse {
    private Map<String, String> ret;

    public Map<String, String> getRet() {
        return ret;
    }

    public void setRet(Map<String, String> ret) {
        this.ret = ret;
    }
}
