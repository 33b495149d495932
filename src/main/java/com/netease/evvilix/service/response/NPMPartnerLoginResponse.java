/*
 * Carries a PartnerLoginInfo result together with button text and a button URL. Each accessor, and
 * toString, defers to the static $ledeIncementalChange hook whenever it is set and isNeedPatch
 * accepts the call. _access$super lets a dispatched implementation reach the superclass toString,
 * since Java allows a super call only from inside the class itself.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.PartnerLoginInfo;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMPartnerLoginResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private PartnerLoginInfo ret;

    private String btnText;

    private String btnUrl;

    public PartnerLoginInfo getRet() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1209055458, new Object[]{})){
            return (PartnerLoginInfo)$ledeIncementalChange.accessDispatch(this,1209055458,new Object[]{});
        }
        return ret;
    }

    public void setRet(PartnerLoginInfo ret) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-203753126, new Object[]{ret})){
            $ledeIncementalChange.accessDispatch(this,-203753126,new Object[]{ret});
            return;
        }
        this.ret = ret;
    }

    public String getBtnText() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,2140618598, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,2140618598,new Object[]{});
        }
        return btnText;
    }

    public void setBtnText(String btnText) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,2052339256, new Object[]{btnText})){
            $ledeIncementalChange.accessDispatch(this,2052339256,new Object[]{btnText});
            return;
        }
        this.btnText = btnText;
    }

    public String getBtnUrl() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1227306544, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,1227306544,new Object[]{});
        }
        return btnUrl;
    }

    public void setBtnUrl(String btnUrl) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,2070510918, new Object[]{btnUrl})){
            $ledeIncementalChange.accessDispatch(this,2070510918,new Object[]{btnUrl});
            return;
        }
        this.btnUrl = btnUrl;
    }

    /**
     * Null fields print as the word null, and the two strings stay quoted even then: ret null,
     * btnText Go and btnUrl null give NPMPartnerLoginResponse{ret=null, btnText='Go',
     * btnUrl='null'}.
     */
    @Override
    public String toString() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-2128160755, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,-2128160755,new Object[]{});
        }
        // String concatenation puts ret's own toString output into the text.
        return "NPMPartnerLoginResponse{" +
                "ret=" + ret +
                ", btnText='" + btnText + '\''+
                ", btnUrl='" + btnUrl + '\''+
                '}';
    }

    // Lets a patch reach the superclass implementation of an overridden method.
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only the id that toString passes to the hook, -2128160755, is answered. Any other id,
        // including one for a newly overridden method, yields null.
        return methodId == -2128160755 ? super.toString() : null;
    }
}
