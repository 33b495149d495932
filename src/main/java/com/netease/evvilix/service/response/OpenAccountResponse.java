/*
 * Wraps a list of PartnerAccount entries as the response payload. Getter and setter go through the
 * static $ledeIncementalChange hook when it is present and accepts the call, and otherwise read or
 * write ret.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.PartnerAccount;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class OpenAccountResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private List<PartnerAccount> ret;

    /**
     * Generics are erased, so the cast checks only that the dispatched result is a List; a wrong
     * element type surfaces later, when an element is read as PartnerAccount.
     */
    public List<PartnerAccount> getRet() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-584228971, new Object[]{})){
            return (List<PartnerAccount>)$ledeIncementalChange.accessDispatch(this,-584228971,new Object[]{});
        }
        return ret;
    }

    /**
     * The list reference itself is stored, not a copy, so later changes to the caller's list show
     * through getRet.
     */
    public void setRet(List<PartnerAccount> ret) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1184330025, new Object[]{ret})){
            $ledeIncementalChange.accessDispatch(this,-1184330025,new Object[]{ret});
            return;
        }
        this.ret = ret;
    }
}
