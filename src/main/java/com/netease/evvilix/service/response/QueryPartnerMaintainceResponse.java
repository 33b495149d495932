/*
 * Holds a single int result in ret. Its accessors box and unbox values so the call can pass
 * through a static patch hook that works with Objects.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class QueryPartnerMaintainceResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * A primitive defaulting to 0, so getRet returns 0 when nothing has been set.
     */
    private int ret;

    public int getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2133147749, new Object[0])) {
            // The dispatched value must be a Number. intValue narrows it, so a Long 5 comes back
            // as 5.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 2133147749)).intValue();
        }
        return ret;
    }

    public void setRet(int ret) {
        // The int is boxed into an Integer so it fits the Object argument array.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1614520797, new Object[]{new Integer(ret)})) {
            $ledeIncementalChange.accessDispatch(this, 1614520797, new Integer(ret));
            return;
        }
        this.ret = ret;
    }
}
