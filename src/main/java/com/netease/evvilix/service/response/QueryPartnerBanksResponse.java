/*
 * Carries the list of NPMPartnerBank entries in ret. Both accessors check a static patch hook
 * first and fall back to reading or writing the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.NPMPartnerBank;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

/**
 *  银行支持限制
 */
public class QueryPartnerBanksResponse extends NPMServiceResponse {
    /**
     * Shared by all instances. While it is null, its default, the hook checks below are skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Not initialised, so getRet returns null until a list has been set.
     */
    private List<NPMPartnerBank> ret;

    public List<NPMPartnerBank> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<NPMPartnerBank>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        return ret;
    }

    public void setRet(List<NPMPartnerBank> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            // The new list is passed in the argument array. A redirect returns before the
            // assignment, leaving ret unchanged.
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
            return;
        }
        this.ret = ret;
    }

}
