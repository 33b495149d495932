/*
 * Holds the decoded reply of a chart call whose ret is a list of ChartsMinTime entries, reusing
 * the nested type from ChartsMinTimeResponse, plus a version string. Each accessor first asks this
 * class's own $ledeIncementalChange hook and otherwise reads or writes the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class ChartsMinTime5DayResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Unlike ChartsKLineResponse, this list starts null, so getRet returns null until it is set.
     */
    private List<ChartsMinTimeResponse.ChartsMinTime> ret;
    private String version;

    public List<ChartsMinTimeResponse.ChartsMinTime> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<ChartsMinTimeResponse.ChartsMinTime>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }else {
            // Returns the live list, not a copy.
            return ret;
        }
    }

    public void setRet(List<ChartsMinTimeResponse.ChartsMinTime> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
        }else {
            this.ret = ret;
        }
    }

    public String getVersion() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 714076055, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 714076055);
        }else {
            return version;
        }
    }

    public void setVersion(String version) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 779193383, new Object[]{version})) {
            $ledeIncementalChange.accessDispatch(this, 779193383, version);
        }else {
            this.version = version;
        }
    }

}
