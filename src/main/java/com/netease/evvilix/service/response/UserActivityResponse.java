/*
 * Carries a list of UserActivity entries in ret. Each accessor asks a static patch hook first and
 * uses the field when the hook is null or declines.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.UserActivity;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class UserActivityResponse extends NPMServiceResponse {
    /**
     * Static and null by default, so until it is set every instance uses plain field access.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Not initialised, so getRet returns null until setRet runs.
     */
    private List<UserActivity> ret;

    public List<UserActivity> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<UserActivity>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        return ret;
    }

    public void setRet(List<UserActivity> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            // A redirect returns before assigning, so ret is left unchanged.
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
            return;
        }
        this.ret = ret;
    }
}
