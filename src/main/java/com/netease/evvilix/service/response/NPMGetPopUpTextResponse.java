/*
 * Adds one PopUpTextModel, held in ret, to the NPMServiceResponse base; ret is null until setRet
 * runs.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.PopUpTextModel;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMGetPopUpTextResponse extends NPMServiceResponse
{
    private PopUpTextModel ret;

    public PopUpTextModel getRet() {
        return ret;
    }

    public void setRet(PopUpTextModel ret) {
        this.ret = ret;
    }
}
