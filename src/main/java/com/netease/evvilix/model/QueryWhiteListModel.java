/*
 * Holds the single openRight value of a whitelist query response as a String; its accepted values
 * are not checked here. Both accessors defer to accessDispatch when the static
 * $ledeIncementalChange hook claims the call, and otherwise read or write the field.
 */
package com.netease.evvilix.model;

import com.netease.lede.patchbase.LedeIncementalChange;

/** 
 * 查询是否白名单API的返回Model
 *
 */
public class QueryWhiteListModel {
    static LedeIncementalChange $ledeIncementalChange;

    private String openRight;

    public String getOpenRight() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -974040771, new Object[0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -974040771, new Object[0]));
        }

        return openRight;
    }

    public void setOpenRight(String openRight) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 2054591041, new Object[]{openRight})) {
            $ledeIncementalChange.accessDispatch(this, 2054591041, new Object[]{openRight});
            return;
        }

        this.openRight = openRight;
    }
}
