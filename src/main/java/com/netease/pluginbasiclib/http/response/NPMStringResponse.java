package com.netease.pluginbasiclib.http.response;

/**
 * A response whose ret is plain text, e.g. the hex cipher text of an encrypted answer.
 */
public class NPMStringResponse extends NPMServiceResponse {
    private String ret;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
