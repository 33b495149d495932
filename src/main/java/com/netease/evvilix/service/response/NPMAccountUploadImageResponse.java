/*
 * Adds one IdentityCardInfo, held in ret, to the NPMServiceResponse base; ret is null until setRet
 * runs.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.IdentityCardInfo;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMAccountUploadImageResponse extends NPMServiceResponse{
    private IdentityCardInfo ret;

    public IdentityCardInfo getRet() {
        return ret;
    }

    public void setRet(IdentityCardInfo ret) {
        this.ret = ret;
    }
}
