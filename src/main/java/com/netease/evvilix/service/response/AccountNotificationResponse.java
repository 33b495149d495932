/*
 * Holds the decoded reply of a service call whose payload field ret is a list of NPMNotification;
 * the other reply fields come from NPMServiceResponse. Both accessors first ask this class's own
 * $ledeIncementalChange hook and otherwise read or write the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.NPMNotification;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class AccountNotificationResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private List<NPMNotification> ret;

    public List<NPMNotification> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<NPMNotification>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }else {
            // Returns the stored list itself, so a caller's changes to it are seen by later getRet
            // calls; null unless something has set it.
            return ret;
        }
    }

    public void setRet(List<NPMNotification> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
        }else {
            this.ret = ret;
        }
    }

}
