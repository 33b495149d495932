/*
 * Adds a list of SystemRedNotify, held in ret, to the NPMServiceResponse base; ret is null, not an
 * empty list, until setRet runs.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.SystemRedNotify;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class NPMGetSystemRedNotifycationResponse extends NPMServiceResponse {
    private List<SystemRedNotify> ret;

    public List<SystemRedNotify> getRet() {
        return ret;
    }

    public void setRet(List<SystemRedNotify> ret) {
        this.ret = ret;
    }
}
