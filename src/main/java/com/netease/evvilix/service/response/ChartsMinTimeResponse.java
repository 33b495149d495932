/*
 * Holds the decoded reply of a chart call whose ret is one ChartsMinTime: a float lastClosePrice
 * plus a table of untyped rows in data. A version string sits beside it. Both the outer class and
 * the nested static class have their own $ledeIncementalChange hook. Each accessor asks its
 * class's hook first and otherwise uses the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class ChartsMinTimeResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private String version;
    /**
     * Null until it is set; getRet returns it without a null check.
     */
    private ChartsMinTime ret;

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

    public ChartsMinTime getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1615295718, new Object[0])) {
            return (ChartsMinTime) $ledeIncementalChange.accessDispatch(this, -1615295718);
        }else {
            return ret;
        }
    }

    public void setRet(ChartsMinTime ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1926782894, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1926782894, ret);
        }else {
            this.ret = ret;
        }
    }

    /**
     * Static nested class, so it can be created without an outer response;
     * ChartsMinTime5DayResponse holds a list of these.
     */
    public static class ChartsMinTime {
        static LedeIncementalChange $ledeIncementalChange;
        /**
         * A primitive float, so an unset price reads as 0.0 rather than null, and callers cannot
         * tell an unset price from a real zero.
         */
        private float lastClosePrice;
        private List<List<Object>> data;

        public float getLastClosePrice() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -336436140, new Object[0])) {
                // The hook's result is taken as any Number and narrowed with floatValue, so a
                // Double or Integer from the hook also works.
                return ((Number) $ledeIncementalChange.accessDispatch(this, -336436140)).floatValue();
            }else {
                return lastClosePrice;
            }
        }

        public void setLastClosePrice(float lastClosePrice) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -526430384, new Object[]{new Float(lastClosePrice)})) {
                $ledeIncementalChange.accessDispatch(this, -526430384, new Float(lastClosePrice));
            }else {
                this.lastClosePrice = lastClosePrice;
            }
        }

        public List<List<Object>> getData() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -607042880, new Object[0])) {
                return (List<List<Object>>) $ledeIncementalChange.accessDispatch(this, -607042880);
            }else {
                // Returns the live list; each row is a List<Object> whose cells must be cast by
                // the reader.
                return data;
            }
        }

        public void setData(List<List<Object>> data) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 685634724, new Object[]{data})) {
                $ledeIncementalChange.accessDispatch(this, 685634724, data);
            }else {
                this.data = data;
            }
        }
    }

}
