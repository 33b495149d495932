/*
 * Stand-in for the maker's A/B testing SDK. The real one fetches the user's case list from the
 * maker's server and answers each case's flag from it. Nothing is fetched here, so there is never a
 * case list: every flag lookup gets the caller's default, and no "fetch_list_done" broadcast is sent.
 */
package com.netease.abtest;

import android.content.Context;

public class ABTestAndroid {

    private static final ABTestAndroid INSTANCE = new ABTestAndroid();

    public static ABTestAndroid getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String deviceId) {
    }

    public void setForceSkipFilter() {
    }

    public void registerCase(int caseId, String caseName) {
    }

    /** Would fetch the case list for userName; nothing is fetched. */
    public void fetchCaseList(String userName) {
    }

    public void setEnable(boolean enable) {
    }

    /** The case's flag from the fetched case list; with no list, always defaultFlag. */
    public int findFlagByCaseId(int caseId, int defaultFlag) {
        return defaultFlag;
    }
}
