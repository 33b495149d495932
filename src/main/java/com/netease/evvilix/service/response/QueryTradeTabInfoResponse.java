/*
 * Holds one QueryTradeTabInfo result in ret. Both accessors consult a static patch hook first and
 * use the field when the hook is null or declines.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.QueryTradeTabInfo;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class QueryTradeTabInfoResponse extends NPMServiceResponse {
    /**
     * Defaults to null, which makes both accessors plain field reads and writes.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Null until setRet stores a value. No check is made on what is stored.
     */
    private QueryTradeTabInfo ret;

    public QueryTradeTabInfo getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 69093502, new Object[0])) {
            // A redirected call returns the dispatched object cast to QueryTradeTabInfo.
            return ((QueryTradeTabInfo) $ledeIncementalChange.accessDispatch(this, 69093502));
        }
        return ret;
    }

    public void setRet(QueryTradeTabInfo ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1422479360, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1422479360, ret);
            return;
        }
        this.ret = ret;
    }
}
