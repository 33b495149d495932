/*
 * Holds the decoded reply of a service call whose payload field ret is one NPMAccounts object; the
 * other reply fields come from NPMServiceResponse. Both accessors first ask this class's own
 * $ledeIncementalChange hook and otherwise use the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.NPMAccounts;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class AccountResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private NPMAccounts ret;

    public NPMAccounts getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1474674196, new Object[0])) {
            return (NPMAccounts) $ledeIncementalChange.accessDispatch(this, 1474674196);
        }else {
            // Null unless something has set it, so callers must check before use.
            return ret;
        }
    }

    public void setRet(NPMAccounts ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2008662998, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, 2008662998, ret);
        }else {
            this.ret = ret;
        }
    }
}
