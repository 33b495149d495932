/*
 * Stand-in for the Yixin open SDK's message: title, description, thumbnail and one message data
 * (web page or image).
 */
package im.yixin.sdk.api;

import android.os.Bundle;

public class YXMessage {

    /** The message's content, written into the send Bundle under its own extra names. */
    public interface YXMessageData {
        void write(Bundle bundle);
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public YXMessageData messageData;

    public YXMessage(YXMessageData messageData) {
        this.messageData = messageData;
    }

    void toBundle(Bundle bundle) {
        bundle.putString("_yixinmessage_title", title);
        bundle.putString("_yixinmessage_description", description);
        bundle.putByteArray("_yixinmessage_thumbdata", thumbData);
        if (messageData != null) {
            bundle.putString("_yixinmessage_dataClass", messageData.getClass().getName());
            messageData.write(bundle);
        }
    }
}
