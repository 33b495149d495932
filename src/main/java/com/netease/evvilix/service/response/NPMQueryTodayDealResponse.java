/*
 * Wraps one QueryTodayDealModel as the response payload. Both accessors try the static
 * $ledeIncementalChange hook first and touch the ret field only when the hook is null or
 * isNeedPatch returns false.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.QueryTodayDealModel;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMQueryTodayDealResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private QueryTodayDealModel ret;

    /**
     * A dispatched result is cast to QueryTodayDealModel, so an object of any other type fails
     * here with ClassCastException.
     */
    public QueryTodayDealModel getRet() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-828045407, new Object[]{})){
            return (QueryTodayDealModel)$ledeIncementalChange.accessDispatch(this,-828045407,new Object[]{});
        }
        return ret;
    }

    public void setRet(QueryTodayDealModel ret) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1357997789, new Object[]{ret})){
            $ledeIncementalChange.accessDispatch(this,-1357997789,new Object[]{ret});
            return;
        }
        this.ret = ret;
    }
}
