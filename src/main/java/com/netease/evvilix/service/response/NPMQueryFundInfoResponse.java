/*
 * Wraps one QueryFundInfoModel as the response payload. getRet and setRet hand the call to the
 * static $ledeIncementalChange hook when it is non-null and isNeedPatch agrees, and otherwise read
 * or write ret directly.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.QueryFundInfoModel;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMQueryFundInfoResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private QueryFundInfoModel ret;

    public QueryFundInfoModel getRet() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1778021667, new Object[]{})){
            return (QueryFundInfoModel)$ledeIncementalChange.accessDispatch(this,1778021667,new Object[]{});
        }
        return ret;
    }

    /**
     * On the dispatched path ret keeps its previous value, which is null if it was never set.
     */
    public void setRet(QueryFundInfoModel ret) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1354394267, new Object[]{ret})){
            $ledeIncementalChange.accessDispatch(this,1354394267,new Object[]{ret});
            return;
        }
        this.ret = ret;
    }
}
