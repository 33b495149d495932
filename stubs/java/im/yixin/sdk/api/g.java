/*
 * Stand-in for the Yixin open SDK's SendMessageToYX (obfuscated as g; its request Req as g.a_2).
 */
package im.yixin.sdk.api;

import android.os.Bundle;

public final class g {

    private g() {
    }

    /** The message send request: a transaction, b message, c scene (0 chat, 1 timeline). */
    public static class a_2 {

        public String a;
        public YXMessage b;
        public int c;

        void toBundle(Bundle bundle) {
            bundle.putInt("_yxapi_command_type", 1);
            bundle.putString("_yxapi_basereq_transaction", a);
            b.toBundle(bundle);
            bundle.putInt("_yxapi_sendmessagetoyx_req_scene", c);
        }
    }
}
