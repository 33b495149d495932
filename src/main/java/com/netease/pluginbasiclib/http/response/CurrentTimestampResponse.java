/*
 * Response type whose ret field is parsed into a CurrentTimestampItem, alongside whatever
 * PMBasicResponse declares.
 */
package com.netease.pluginbasiclib.http.response;

import com.netease.pluginbasiclib.http.model.CurrentTimestampItem;

public class CurrentTimestampResponse extends PMBasicResponse {

    private CurrentTimestampItem ret;

    public CurrentTimestampItem getRet() {
        return ret;
    }

    public void setRet(CurrentTimestampItem currentTimestamp) {
        this.ret = currentTimestamp;
    }
}
