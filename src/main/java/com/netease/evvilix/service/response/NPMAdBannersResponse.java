/*
 * Adds a list of AdBanner, held in ret, to the NPMServiceResponse base; ret is null, not empty,
 * until setRet runs.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.AdBanner;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class NPMAdBannersResponse extends NPMServiceResponse
{
    private List<AdBanner> ret;

    public List<AdBanner> getRet() {
        return ret;
    }

    public void setRet(List<AdBanner> ret) {
        this.ret = ret;
    }
}
