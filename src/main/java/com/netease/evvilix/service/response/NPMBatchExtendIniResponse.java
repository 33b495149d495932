/*
 * Adds one BatchExtendIniModel, held in ret, to the NPMServiceResponse base; ret is null until
 * setRet runs.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.BatchExtendIniModel;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMBatchExtendIniResponse extends NPMServiceResponse
{
    private BatchExtendIniModel ret;

    public BatchExtendIniModel getRet() {
        return ret;
    }

    public void setRet(BatchExtendIniModel ret) {
        this.ret = ret;
    }
}
