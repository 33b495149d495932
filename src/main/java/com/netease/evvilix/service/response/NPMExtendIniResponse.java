/*
 * Adds one ExtendIniModel, held in ret, to the NPMServiceResponse base; setRet takes its value as
 * netIni and stores it unchanged.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.ExtendIniModel;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMExtendIniResponse extends NPMServiceResponse {
    private ExtendIniModel ret;

    public ExtendIniModel getRet() {
        return ret;
    }

    public void setRet(ExtendIniModel netIni) {
        this.ret = netIni;
    }
}
