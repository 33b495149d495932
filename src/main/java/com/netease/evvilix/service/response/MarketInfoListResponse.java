/*
 * Adds a list of NPMFullMarketInfo to the NPMServiceResponse base.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class MarketInfoListResponse extends NPMServiceResponse{

    /**
     * Starts empty, so getRet is non-null until setRet stores another list, which may be null.
     */
    private List<NPMFullMarketInfo> ret = new ArrayList<NPMFullMarketInfo>();

    public List<NPMFullMarketInfo> getRet() {
        return ret;
    }

    public void setRet(List<NPMFullMarketInfo> ret) {
        this.ret = ret;
    }
}
