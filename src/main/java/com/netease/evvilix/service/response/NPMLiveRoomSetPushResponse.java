/*
 * Holds a result code and its description text for a response. Each getter and setter first offers
 * the call to the static $ledeIncementalChange hook. It falls back to the plain field only when
 * the hook is null or isNeedPatch returns false.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMLiveRoomSetPushResponse extends NPMServiceResponse {
    /**
     * Static, so a single value serves every instance of this class; while it is null, all four
     * accessors simply read or write their field.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String result;
    private String resultDesc;

    public String getResult() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1319370182, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,1319370182,new Object[]{});
        }
        return result;
    }

    /**
     * When the call is dispatched, the early return leaves this.result unassigned, so a later
     * undispatched getResult still sees the old value.
     */
    public void setResult(String result) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,629516400, new Object[]{result})){
            $ledeIncementalChange.accessDispatch(this,629516400,new Object[]{result});
            return;
        }
        this.result = result;
    }

    public String getResultDesc() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,675718453, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,675718453,new Object[]{});
        }
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1467451617, new Object[]{resultDesc})){
            $ledeIncementalChange.accessDispatch(this,1467451617,new Object[]{resultDesc});
            return;
        }
        this.resultDesc = resultDesc;
    }
}
