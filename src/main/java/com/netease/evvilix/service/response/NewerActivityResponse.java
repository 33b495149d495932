/*
 * Wraps one NewerActivityUrl as the response payload. getRet and setRet defer to the static
 * $ledeIncementalChange hook when it is set and isNeedPatch agrees, and otherwise use the ret
 * field directly.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.NewerActivityUrl;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NewerActivityResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private NewerActivityUrl ret;

    public NewerActivityUrl getRet() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1927288286, new Object[]{})){
            return (NewerActivityUrl)$ledeIncementalChange.accessDispatch(this,1927288286,new Object[]{});
        }
        return ret;
    }

    /**
     * After a dispatched call the early return skips the assignment, so ret keeps its earlier
     * value.
     */
    public void setRet(NewerActivityUrl ret) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1471740074, new Object[]{ret})){
            $ledeIncementalChange.accessDispatch(this,-1471740074,new Object[]{ret});
            return;
        }
        this.ret = ret;
    }
}
