/*
 * Carries the NPMNotification list in ret. Each accessor first checks a static patch hook and
 * otherwise reads or writes the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.NPMNotification;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

/**
 * 获取重要提醒Response
 */
public class RiskNotificationResponse extends NPMServiceResponse {
    /**
     * Null by default and never set in this class, so by default getRet and setRet just use ret.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * No initialiser, so a response that was never given a list returns null from getRet.
     */
    private List<NPMNotification> ret;

    public List<NPMNotification> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<NPMNotification>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        return ret;
    }

    public void setRet(List<NPMNotification> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            // When redirected, the method returns before assigning ret.
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
            return;
        }
        this.ret = ret;
    }
}
