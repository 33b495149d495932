/*
 * Adds a list of RedNotify, held in ret, to the NPMServiceResponse base; ret is null, not empty,
 * until setRet runs.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.RedNotify;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class NPMGetRedNotifycationResponse extends NPMServiceResponse {
    private List<RedNotify> ret;

    public List<RedNotify> getRet() {
        return ret;
    }

    public void setRet(List<RedNotify> ret) {
        this.ret = ret;
    }
}
