/*
 * Carries a list of TimeTodayLandmineModel entries in ret. Each accessor gives a static patch hook
 * the first chance to handle the call and uses the field otherwise.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.TimeTodayLandmineModel;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class TimeTodayLandmineResponse extends NPMServiceResponse {
    /**
     * Shared across instances and null by default. In that state both accessors work directly on
     * ret.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Null until setRet stores a list.
     */
    private List<TimeTodayLandmineModel> ret;

    public List<TimeTodayLandmineModel> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            // The dispatched value is cast to List and returned instead of ret.
            return (List<TimeTodayLandmineModel>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        return ret;
    }

    public void setRet(List<TimeTodayLandmineModel> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
            return;
        }
        this.ret = ret;
    }
}
