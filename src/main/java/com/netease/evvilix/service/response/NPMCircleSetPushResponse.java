/*
 * Adds two string fields, result and resultDesc, to the NPMServiceResponse base with a plain
 * getter and setter each; both stay null until their setters run.
 */
package com.netease.evvilix.service.response;

import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMCircleSetPushResponse extends NPMServiceResponse {
    private String result;
    private String resultDesc;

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
}
