/*
 * Adds one NPMFullMarketInfo to the NPMServiceResponse base.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class MarketInfoResponse extends NPMServiceResponse{
    private NPMFullMarketInfo ret;

    public NPMFullMarketInfo getRet() {
        return ret;
    }

    public void setRet(NPMFullMarketInfo ret) {
        this.ret = ret;
    }
    /**
     * Converts the last close price to a double; fails with NullPointerException while ret is
     * unset.
     */
    public double getYestclose() {
        return Double.valueOf(ret.getLastClosePrice());
    }
}
