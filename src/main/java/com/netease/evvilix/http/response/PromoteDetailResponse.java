package com.netease.evvilix.http.response;

import com.netease.pluginbasiclib.http.response.PMBasicResponse;

/**
 * A partner's promotion (user grade) application: applyStatus 0 means none is under way.
 */
public class PromoteDetailResponse extends PMBasicResponse {
    private int applyStatus;

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }
}
