/*
 * Holds a single SendSMSMob result in ret. Each accessor offers its call to a static patch hook
 * before falling back to the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.SendSMSMob;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class SendSMSMobResponse extends NPMServiceResponse {
    /**
     * Static and null by default, so without it the accessors work directly on ret.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Null until setRet is called.
     */
    private SendSMSMob ret;

    public SendSMSMob getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 863815842, new Object[0])) {
            // The dispatched value is cast to SendSMSMob and returned instead of ret.
            return ((SendSMSMob) $ledeIncementalChange.accessDispatch(this, 863815842));
        }
        return ret;
    }

    public void setRet(SendSMSMob ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 853210458, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, 853210458, ret);
            return;
        }
        this.ret = ret;
    }
}
