/*
 * Stand-in for the Yixin open SDK's web-page message data.
 */
package im.yixin.sdk.api;

import android.os.Bundle;

public class YXWebPageMessageData implements YXMessage.YXMessageData {

    public String webPageUrl;

    public YXWebPageMessageData(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    @Override
    public void write(Bundle bundle) {
        bundle.putString("_yxWebPageMessageData_webPageUrl", webPageUrl);
    }
}
