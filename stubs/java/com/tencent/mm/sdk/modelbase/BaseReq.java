/*
 * Stand-in for the WeChat open SDK's request base: a request is written into the Bundle that goes
 * to the WeChat app under the SDK's extra names.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

    public String transaction;

    /** The SDK's command type of this request. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }
}
