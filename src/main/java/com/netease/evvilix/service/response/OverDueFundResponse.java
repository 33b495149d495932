/*
 * Wraps one QueryOverDueFundModel as the response payload. Both accessors offer the call to the
 * static $ledeIncementalChange hook first and fall back to the ret field when the hook is null or
 * isNeedPatch returns false.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.QueryOverDueFundModel;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class OverDueFundResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private QueryOverDueFundModel ret;

    /**
     * A dispatched result is cast to QueryOverDueFundModel; an object of another type fails here
     * with ClassCastException.
     */
    public QueryOverDueFundModel getRet() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,750333241, new Object[]{})){
            return (QueryOverDueFundModel)$ledeIncementalChange.accessDispatch(this,750333241,new Object[]{});
        }
        return ret;
    }

    public void setRet(QueryOverDueFundModel ret) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1456115845, new Object[]{ret})){
            $ledeIncementalChange.accessDispatch(this,-1456115845,new Object[]{ret});
            return;
        }
        this.ret = ret;
    }
}
