/*
 * Adds a list of HomePageCalendarNews, held in ret, to the NPMServiceResponse base; ret is null,
 * not an empty list, until setRet runs.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.HomePageCalendarNews;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class NPMGetCalendarNewsResponse extends NPMServiceResponse {
    private List<HomePageCalendarNews> ret;

    public List<HomePageCalendarNews> getRet() {
        return ret;
    }

    public void setRet(List<HomePageCalendarNews> ret) {
        this.ret = ret;
    }
}
