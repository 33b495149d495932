/*
 * Holds a single QueryOpenAccountTabInfo result in ret. Each accessor gives a static patch hook
 * the first chance to handle the call and uses the field only when the hook is null or declines.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.QueryOpenAccountTabInfo;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class QueryOpenAccountTabInfoResponse extends NPMServiceResponse {
    /**
     * Static and null by default, so until something assigns it every instance uses plain field
     * access.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Null until setRet runs, and setRet stores whatever reference it receives.
     */
    private QueryOpenAccountTabInfo ret;

    public QueryOpenAccountTabInfo getRet() {
        // When redirected, the dispatched value is cast to QueryOpenAccountTabInfo and returned in
        // place of ret.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1654145821, new Object[0])) {
            return (QueryOpenAccountTabInfo) $ledeIncementalChange.accessDispatch(this, 1654145821);
        }
        return ret;
    }

    public void setRet(QueryOpenAccountTabInfo ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1449549025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1449549025, ret);
            return;
        }
        this.ret = ret;
    }
}
