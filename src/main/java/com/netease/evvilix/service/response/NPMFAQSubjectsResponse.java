/*
 * Adds a list of FAQSubject, held in ret, to the NPMServiceResponse base; ret is null, not empty,
 * until setRet runs.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.FAQSubject;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

public class NPMFAQSubjectsResponse extends NPMServiceResponse {
    private List<FAQSubject> ret;

    public List<FAQSubject> getRet() {
        return ret;
    }

    public void setRet(List<FAQSubject> ret) {
        this.ret = ret;
    }
}
