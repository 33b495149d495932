/*
 * Wraps a list of NPMProvince under ret. Its getter and setter route through a static patch hook
 * when one is present and agrees, and otherwise use the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.NPMProvince;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class QueryCityInfoResponse extends NPMServiceResponse {
    /**
     * Defaults to null, and this class never sets it, so in that state both accessors go straight
     * to ret.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * No initialiser, so ret stays null until setRet is called. Callers must allow for a null
     * list.
     */
    private List<NPMProvince> ret;

    public List<NPMProvince> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<NPMProvince>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        return ret;
    }

    public void setRet(List<NPMProvince> ret) {
        // On a redirect the method returns early, so ret itself is left as it was.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
            return;
        }
        this.ret = ret;
    }
}
