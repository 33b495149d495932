/*
 * Holds the decoded reply of a chart call. ret is a table of rows, and each row is a List<Object>
 * whose cells are untyped, so readers must cast each cell themselves. version is a string carried
 * beside the rows. Each accessor first asks this class's own $ledeIncementalChange hook.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class ChartsKLineResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Starts as an empty list, so getRet returns non-null unless setRet(null) is called.
     */
    private List<List<Object>> ret = new ArrayList<List<Object>>();
    private String version;

    public List<List<Object>> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<List<Object>>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }else {
            // Returns the live list, not a copy.
            return ret;
        }
    }

    public void setRet(List<List<Object>> ret) {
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
