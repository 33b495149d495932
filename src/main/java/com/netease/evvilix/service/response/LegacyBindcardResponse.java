/*
 * Holds the decoded reply of a service call whose payload field ret is one PartnerAccount; the
 * other reply fields come from NPMServiceResponse. Both accessors first ask this class's own
 * $ledeIncementalChange hook and otherwise use the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.PartnerAccount;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class LegacyBindcardResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private PartnerAccount ret;

    public PartnerAccount getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -73715540, new Object[0])) {
            return (PartnerAccount) $ledeIncementalChange.accessDispatch(this, -73715540);
        }else {
            // Null unless something has set it.
            return ret;
        }
    }

    public void setRet(PartnerAccount ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -273443484, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -273443484, ret);
        }else {
            this.ret = ret;
        }
    }

}
