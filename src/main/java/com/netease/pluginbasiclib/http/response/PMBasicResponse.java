package com.netease.pluginbasiclib.http.response;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Base of the answers read by the OkHttp requests: {"retCode":..,"retDesc":..} plus the fields of
 * each subclass. Success is judged through getRetCode, so a subclass that keeps its own retCode
 * is judged by it. The derived and local properties (success, errorDesc, networkError) are left
 * out of JSON both ways and unknown fields are skipped, so a response the app saves as JSON reads
 * back.
 */
@JsonIgnoreProperties(value = {"networkError", "success", "errorDesc"}, ignoreUnknown = true)
public class PMBasicResponse extends NPMServiceResponse {

    @Override
    public boolean isSuccess() {
        int retCode = getRetCode();
        return getNetworkError() == null && retCode >= 200 && retCode < 300;
    }
}
