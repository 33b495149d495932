/*
 * Adds three string fields, result, resultDesc and pushReply, to the NPMServiceResponse base, each
 * read and written through its own getter and setter.
 */
package com.netease.evvilix.service.response;

import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMCircleGetPushResponse extends NPMServiceResponse {
    /**
     * All three fields start null, and no setter here checks or changes another field.
     */
    private String result;
    private String resultDesc;
    private String pushReply;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getPushReply() {
        return pushReply;
    }

    public void setPushReply(String pushReply) {
        this.pushReply = pushReply;
    }
}
