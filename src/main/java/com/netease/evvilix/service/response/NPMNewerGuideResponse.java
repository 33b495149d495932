/*
 * Wraps a single NewerGuide value as the response payload. Its getter and setter defer to the
 * static $ledeIncementalChange hook when it is set and accepts the call, and otherwise use the ret
 * field directly.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.NewerGuide;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMNewerGuideResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private NewerGuide ret;

    public NewerGuide getRet() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1222518914, new Object[]{})){
            return (NewerGuide)$ledeIncementalChange.accessDispatch(this,1222518914,new Object[]{});
        }
        return ret;
    }

    /**
     * A dispatched call returns early, so ret keeps its previous value.
     */
    public void setRet(NewerGuide ret) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1969478970, new Object[]{ret})){
            $ledeIncementalChange.accessDispatch(this,1969478970,new Object[]{ret});
            return;
        }
        this.ret = ret;
    }
}
