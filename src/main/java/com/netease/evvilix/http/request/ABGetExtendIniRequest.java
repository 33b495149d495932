package com.netease.evvilix.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;
import com.netease.pluginbasiclib.http.service.NPMHttpURL;

/**
 * Fetches the A/B table (ABGetExtendIniResponse): which request URLs carry which A/B case as
 * their plan id.
 */
public class ABGetExtendIniRequest extends RequestBuilder {

    @Override
    public String getPath() {
        return NPMHttpURL.BASE_URL + "ini/extendIni/getABTestIni.do";
    }
}
