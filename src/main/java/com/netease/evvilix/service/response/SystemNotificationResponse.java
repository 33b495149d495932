/*
 * Carries the NPMSystemNotification list in ret. Getter and setter first check a static patch hook
 * and otherwise go straight to the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.NPMSystemNotification;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

/**
 * 获取系统公告信息Response
 */

public class SystemNotificationResponse extends NPMServiceResponse {
    /**
     * Static, shared by every instance, null by default and never set here. While it is null, the
     * checks below always fail.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Not initialised, so getRet returns null until a list is set.
     */
    private List<NPMSystemNotification> ret;

    public List<NPMSystemNotification> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<NPMSystemNotification>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        // Returns the stored list itself, so callers share it with this response.
        return ret;
    }

    public void setRet(List<NPMSystemNotification> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
            return;
        }
        this.ret = ret;
    }
}
