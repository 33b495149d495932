/*
 * Holds the decoded reply of a service call whose payload field ret is one
 * QueryFinancingDetailModel; the other reply fields come from NPMServiceResponse. Both accessors
 * first ask this class's own $ledeIncementalChange hook and otherwise use the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.QueryFinancingDetailModel;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class FinancingDatailResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private QueryFinancingDetailModel ret;

    public QueryFinancingDetailModel getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1505965020, new Object[0])) {
            return (QueryFinancingDetailModel) $ledeIncementalChange.accessDispatch(this, 1505965020);
        }else {
            // Null unless something has set it.
            return ret;
        }
    }

    public void setRet(QueryFinancingDetailModel ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1760053538, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1760053538, ret);
        }else {
            this.ret = ret;
        }
    }

}
