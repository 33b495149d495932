/*
 * Holds a SendSMSMob result in ret, laid out the same way as SendSMSMobResponse. Both accessors
 * try a static patch hook first and fall back to the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.SendSMSMob;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

/**
 * 登录密码重置第二步
 */

public class SendSms2ResetPasswordResponse extends NPMServiceResponse {
    /**
     * Separate from the hook in SendSMSMobResponse, since each class declares its own static
     * field. It defaults to null.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Null until setRet is called.
     */
    private SendSMSMob ret;

    public SendSMSMob getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 863815842, new Object[0])) {
            return ((SendSMSMob) $ledeIncementalChange.accessDispatch(this, 863815842));
        }
        return ret;
    }

    public void setRet(SendSMSMob ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 853210458, new Object[]{ret})) {
            // A redirect returns early, so ret keeps its previous value.
            $ledeIncementalChange.accessDispatch(this, 853210458, ret);
            return;
        }
        this.ret = ret;
    }
}
