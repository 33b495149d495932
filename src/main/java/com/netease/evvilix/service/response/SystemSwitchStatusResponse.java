/*
 * Wraps a list of SystemSwitchStatus entries in ret. Both accessors defer to a static patch hook
 * when one is present and agrees, and otherwise use the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.SystemSwitchStatus;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class SystemSwitchStatusResponse extends NPMServiceResponse {
    /**
     * Null by default, and this class never assigns it, so plain field access is what runs then.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * No initialiser, so callers of getRet must handle null.
     */
    private List<SystemSwitchStatus> ret;

    public List<SystemSwitchStatus> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<SystemSwitchStatus>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        return ret;
    }

    public void setRet(List<SystemSwitchStatus> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            // On a redirect the setter returns without touching ret.
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
            return;
        }
        this.ret = ret;
    }
}
