/*
 * Adds four fields to the NPMServiceResponse base, the strings result, resultDesc and desc plus
 * the int status, each with a plain getter and setter.
 */
package com.netease.evvilix.service.response;

import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMLiveRoomGetPushResponse extends NPMServiceResponse {
    private String result;
    private String resultDesc;
    /**
     * status is a primitive, so it reads 0 before setStatus runs, while the three strings read
     * null.
     */
    private int status;
    private String desc;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
