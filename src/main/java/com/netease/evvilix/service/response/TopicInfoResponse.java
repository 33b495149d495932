/*
 * Holds a list of Topic entries typed as ArrayList rather than List. Both accessors consult a
 * static patch hook before reading or writing ret.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.Topic;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.ArrayList;

public class TopicInfoResponse extends NPMServiceResponse {
    /**
     * Null by default and never assigned in this class, so accessors fall through to the field.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Declared as ArrayList, so setRet accepts only an ArrayList. The field is null until set.
     */
    private ArrayList<Topic> ret;

    public ArrayList<Topic> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1108178764, new Object[0])) {
            // The dispatched value is cast to ArrayList.
            return (ArrayList<Topic>) $ledeIncementalChange.accessDispatch(this, 1108178764);
        }
        return ret;
    }

    public void setRet(ArrayList<Topic> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 598071172, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, 598071172, ret);
            return;
        }
        this.ret = ret;
    }
}
