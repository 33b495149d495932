/*
 * Stand-in for the WeChat open SDK's API.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    /** The open-SDK level the installed WeChat app supports; 0 when it is not installed. */
    int getWXAppSupportAPI();

    boolean registerApp(String appId);

    /** Hands the request to the WeChat app; false when it can't be handed over. */
    boolean sendReq(BaseReq req);
}
