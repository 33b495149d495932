/*
 * Holds a response's return code and description, plus a status value and a failure reason, each
 * read and written through a getter and setter pair. Every accessor first asks the static
 * $ledeIncementalChange hook whether to reroute the call. When that field is null or isNeedPatch
 * declines, the accessor falls back to plain field access. _access$super gives a rerouted call a
 * way back to the PMBasicResponse versions of getRetCode, setRetCode and setRetDesc.
 */
package com.netease.evvilix.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.PMBasicResponse;

public class ChangeCardStatusResponse extends PMBasicResponse {
    /**
     * Static, so one hook instance governs every object of this class; while it is null, every
     * accessor uses its own field directly.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * The overriding accessors read and write this field; only calls routed through _access$super
     * reach the PMBasicResponse implementations instead.
     */
    private int retCode;
    private String retDesc;
    private int status;
    private String failReason;

    @Override
    public int getRetCode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2018138510, new Object[0])) {
            // The hook returns Object, so the result is unboxed through Number; a hook returning
            // anything that is not a Number would throw ClassCastException here.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -2018138510)).intValue();
        } else {
            return retCode;
        }
    }

    @Override
    public void setRetCode(int retCode) {
        // The int is boxed into the argument array, so the hook receives the same value the
        // fallback branch would store.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1521969296, new Object[]{new Integer(retCode)})) {
            $ledeIncementalChange.accessDispatch(this, -1521969296, new Integer(retCode));
        } else {
            this.retCode = retCode;
        }
    }

    public String getRetDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1759413795, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1759413795);
        } else {
            return retDesc;
        }
    }

    @Override
    public void setRetDesc(String retDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1410419361, new Object[]{retDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1410419361, retDesc);
        } else {
            this.retDesc = retDesc;
        }
    }

    public int getStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        } else {
            return status;
        }
    }

    public void setStatus(int status) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
        } else {
            this.status = status;
        }
    }

    public String getFailReason() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2000553215, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2000553215);
        } else {
            return failReason;
        }
    }

    public void setFailReason(String failReason) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 107408533, new Object[]{failReason})) {
            $ledeIncementalChange.accessDispatch(this, 107408533, failReason);
        } else {
            this.failReason = failReason;
        }
    }

    // Lets a patch invoke the superclass implementations of overridden methods
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only three method ids are handled. Any other id, including those of getRetDesc and the
        // status and failReason accessors, falls through to a null result without calling
        // anything.
        Integer result;
        if (methodId == -2018138510) {
            // Boxed so the int from PMBasicResponse.getRetCode can travel back through the Object
            // return type.
            result = new Integer(super.getRetCode());
        } else if (methodId == -1521969296) {
            super.setRetCode(((Number) args[0]).intValue());
            result = null;
        } else if (methodId == 1410419361) {
            super.setRetDesc((String) args[0]);
            result = null;
        } else {
            result = null;
        }
        return result;
    }
}
