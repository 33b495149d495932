/*
 * Sends links and images from this app to Weixin through the Weixin SDK, and checks whether the
 * installed Weixin app can receive them. Each public share method builds a fresh IWXAPI for
 * NPMRepository.WX_APP_ID, registers that ID on it, then hands off to a private sender. The sender
 * wraps either a webpage link or a whole image in a WXMediaMessage, attaches a small JPEG
 * thumbnail from thumbnailBytes and posts it as a SendMessageToWX.Req. Every method first consults
 * the shared static $ledeIncementalChange, and when that claims the call it returns the dispatched
 * result instead of running its own body.
 */
package com.netease.evvilix.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ylzt.app.R;

import java.io.ByteArrayOutputStream;

/**
 * 发送消息给微信
 * 
 */
public class WeixinShare {
    /**
     * Left null, every method runs its own body; once set, each method passes its fixed numeric id
     * and its boxed arguments to isNeedPatch, and on true returns whatever accessDispatch gives
     * back, cast to the method's return type.
     */
    static LedeIncementalChange $ledeIncementalChange;

    public static boolean isWeixinInstalled(final Context context) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -1043654145, new Object[]{context})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(null, -1043654145, context)).booleanValue();
        }
        
        // A new api object is built on every call and nothing is cached, so these methods share no
        // state except the static field.
        IWXAPI api = WXAPIFactory.createWXAPI(context,
                NPMRepository.WX_APP_ID, false);
        return api.isWXAppInstalled();
    }

    public static boolean isWeixinSupportApi(final Context context) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 1489711573, new Object[]{context})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(null, 1489711573, context);
        }
        
        IWXAPI api = WXAPIFactory.createWXAPI(context,
                NPMRepository.WX_APP_ID, false);
        int wxSdkVersion = api.getWXAppSupportAPI();
        // Compares the API level reported by the installed Weixin app against a fixed minimum: any
        // value below it, negatives included, yields false, and an equal or higher value yields
        // true.
        if (wxSdkVersion < 0x21020001) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * expenseItems never appears in the visible message; it only goes into the request's
     * transaction string in sendWebpage. inTimeline chooses the timeline scene when true and a
     * chat session when false.
     */
    public static void shareWebpage(final Context context, final String title,
            final String desc, final Bitmap thumb, final String webpage,
            final boolean inTimeline, final String expenseItems) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1140738212,
                new Object[]{context, title, desc, thumb, webpage, new Boolean(inTimeline), expenseItems})) {
            // Because the normal body sits in the else branch, a dispatched call skips
            // registration and sending entirely.
            $ledeIncementalChange.accessDispatch(null, -1140738212, context, title, desc, thumb, webpage,
                    new Boolean(inTimeline), expenseItems);
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(context,NPMRepository.WX_APP_ID, false);
            // Registration has to happen on this same api instance before sendWebpage posts
            // through it; shareImage keeps the same order.
            registerApp(api);
            sendWebpage(api, title, desc, thumb, webpage, inTimeline,
                    expenseItems);
        }
    }

    private static void registerApp(final IWXAPI api) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1947754123, new Object[]{api})) {
            $ledeIncementalChange.accessDispatch(null, 1947754123, api);
        } else {
            // Registers the same WX_APP_ID that was passed to createWXAPI.
            api.registerApp(NPMRepository.WX_APP_ID);
        }
    }

    public static void shareImage(final Context context, final Bitmap bitmap,
            final boolean inTimeline) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1777018248,
                new Object[]{context, bitmap, new Boolean(inTimeline)})) {
            $ledeIncementalChange.accessDispatch(null, 1777018248, context, bitmap, new Boolean(inTimeline));
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(context,NPMRepository.WX_APP_ID, false);
            registerApp(api);
            sendImage(api, bitmap, inTimeline);
        }
    }

    private static void sendImage(final IWXAPI api, final Bitmap bitmap,
            final boolean inTimeline) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 2000351098,
                new Object[]{api, bitmap, new Boolean(inTimeline)})) {
            $ledeIncementalChange.accessDispatch(null, 2000351098, api, bitmap, new Boolean(inTimeline));
        } else {
            WXImageObject imgObj = new WXImageObject();
            // The full image is stored as JPEG at quality 50; a null bitmap leaves imageData null.
            imgObj.imageData = imageToBytes(bitmap);

            WXMediaMessage msg = new WXMediaMessage(imgObj);
            msg.title = "晒单到微信";
            // The thumbnail comes from the same bitmap, scaled down by thumbnailBytes until it
            // fits within 32768 bytes.
            msg.thumbData = thumbnailBytes(bitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            // true sends to WXSceneTimeline and false to WXSceneSession.
            req.scene = inTimeline ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    private static void sendWebpage(IWXAPI api, String title, String desc,
            Bitmap thumb, String webpage, boolean inTimeline,
            String expenseItems) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1263424247,
                new Object[]{api, title, desc, thumb, webpage, new Boolean(inTimeline), expenseItems})) {
            $ledeIncementalChange.accessDispatch(null, -1263424247, api, title, desc, thumb, webpage,
                    new Boolean(inTimeline), expenseItems);
        } else {
            WXWebpageObject webObj = new WXWebpageObject();
            webObj.webpageUrl = webpage;

            WXMediaMessage msg = new WXMediaMessage(webObj);
            msg.title = title;
            msg.description = desc;
            // A missing thumbnail is replaced by the bundled share_default raw resource, decoded
            // through the context held by LDAppContext, so a webpage share still carries
            // thumbData.
            if (thumb == null) {
                thumb = BitmapFactory.decodeStream(LDAppContext.getInstance()
                        .getContext().getResources()
                        .openRawResource(R.raw.share_default));
            }
            msg.thumbData = thumbnailBytes(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Example: expenseItems "item", inTimeline true and webpage "page" give "item true
            // page"; a null expenseItems becomes the text "null". The SDK returns this transaction
            // in the matching response.
            req.transaction = expenseItems + " " + inTimeline + " " + webpage;
            req.message = msg;
            req.scene = inTimeline ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    private static byte[] imageToBytes(final Bitmap bmp) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 2091167811, new Object[]{bmp})) {
            return (byte[]) $ledeIncementalChange.accessDispatch(null, 2091167811, bmp);
        }
        
        // Null input gives a null result, not an empty array.
        byte[] bytes = null;
        if (bmp != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            bytes = bos.toByteArray();
        }
        return bytes;
    }

    private static byte[] thumbnailBytes(final Bitmap bmp) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 134265239, new Object[]{bmp})) {
            return (byte[]) $ledeIncementalChange.accessDispatch(null, 134265239, bmp);
        }
        
        byte[] bytes = null;
        if (bmp != null) {
            // The target height is fixed at 150 px, and the width follows the source's aspect
            // ratio.
            int maxEdge = 150;
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();
            int newBmpHeight = maxEdge;
            // Casting to float before dividing keeps the fraction: 1200x800 gives 1.5 × 150 = 225
            // wide, where integer division would give 1 × 150 = 150.
            int newBmpWidth = (int) ((float) bmpWidth / bmpHeight * newBmpHeight);

            // Shrink until the JPEG thumbnail is at most 32 KB
            for (float scale = 0.5f;; scale -= 0.1f) {
                // The first pass draws at half the target, so 225x150 becomes 112x75; each
                // oversized pass lowers scale by 0.1, giving 90x60 at 0.4. The loop can end only
                // through the size check below.
                Bitmap b = Bitmap.createScaledBitmap(bmp,
                        (int) (newBmpWidth * scale), (int) (newBmpHeight * scale),
                        true);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                // Each pass compresses into a fresh stream at quality 50 and overwrites bytes, so
                // the array returned is the one from the pass that got under the limit.
                bytes = baos.toByteArray();
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first result within the limit is kept; a larger one is thrown away and the
                // loop retries at a smaller scale.
                if (bytes.length <= 32768) {
                    break;
                }
                b.recycle();
                b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        // Returns null when bmp is null.
        return bytes;
    }
}
