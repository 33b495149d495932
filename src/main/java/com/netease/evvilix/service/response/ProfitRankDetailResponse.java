/*
 * Wraps a list of TopicProfitRank entries under the single field ret. Both accessors first offer
 * the call to a static patch hook and fall back to the field when the hook is null or declines.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.TopicProfitRank;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class ProfitRankDetailResponse extends NPMServiceResponse {
    /**
     * Never assigned in this class. While it is null, getRet and setRet read and write ret
     * directly.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Initialised empty, so getRet returns a non-null list unless setRet was given null.
     */
    private List<TopicProfitRank> ret = new ArrayList<>();

    public List<TopicProfitRank> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<TopicProfitRank>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        // Returns the stored list itself, so changes a caller makes alter this response.
        return ret;
    }

    public void setRet(List<TopicProfitRank> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
            return;
        }
        this.ret = ret;
    }

}
