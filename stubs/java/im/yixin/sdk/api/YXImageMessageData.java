/*
 * Stand-in for the Yixin open SDK's image message data.
 */
package im.yixin.sdk.api;

import android.os.Bundle;

public class YXImageMessageData implements YXMessage.YXMessageData {

    public byte[] imageData;

    @Override
    public void write(Bundle bundle) {
        bundle.putByteArray("_yixinImageMessageData_imageData", imageData);
    }
}
