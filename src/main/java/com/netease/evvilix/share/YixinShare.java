/*
 * Shares links and images from this app to Yixin through the im.yixin.sdk classes. Each public
 * share method gets an api object of type d from i.a using NPMRepository.YX_APP_ID, passes it
 * through registerApp, then hands it to a private sender. The sender wraps the content in a
 * YXMessage with a JPEG thumbnail, fills a g.a_2 request and submits it through api.a. Every
 * method first lets the shared static $ledeIncementalChange take the call and return its
 * dispatched result.
 */
package com.netease.evvilix.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.ylzt.app.R;

import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;
import im.yixin.sdk.api.d;
import im.yixin.sdk.api.g;
import im.yixin.sdk.api.i;

import java.io.ByteArrayOutputStream;

public class YixinShare {
    /**
     * When null, no method is redirected; when set, each method's id and arguments go to
     * isNeedPatch before its own body runs.
     */
    static LedeIncementalChange $ledeIncementalChange;
	
    public static boolean isYixinInstalled(final Context context){
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -2139908522, new Object[]{context})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(null, -2139908522, context)).booleanValue();
        }
    	
    	// A fresh d is obtained on every call, and the result of api.b() is returned unchanged.
    	d api = i.a(context,
                NPMRepository.YX_APP_ID);
        return api.b();
    }

	

   

    /**
     * expenseItems only enters the request text in sendWebpage, and inTimeline becomes 1 or 0 in
     * the request.
     */
    public static void shareWebpage(final Context context, final String title, final String desc, final Bitmap thumb,
                                    final String webpage, final boolean inTimeline, final String expenseItems) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1140738212,
                new Object[]{context, title, desc, thumb, webpage, new Boolean(inTimeline), expenseItems})) {
            $ledeIncementalChange.accessDispatch(null, -1140738212, context, title, desc, thumb, webpage,
                    new Boolean(inTimeline), expenseItems);
        } else {
        	d api = i.a(context,NPMRepository.YX_APP_ID);
            // registerApp runs on this api before sendWebpage uses it, and shareImage keeps the
            // same order.
            registerApp(api);
            sendWebpage(api, title, desc, thumb, webpage, inTimeline, expenseItems);
        }
    }
    
    private static void registerApp(final d api) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 939462461, new Object[]{api})) {
            $ledeIncementalChange.accessDispatch(null, 939462461, api);
        } else {
        	// Called with no arguments; the app ID reaches the SDK only through i.a.
        	api.a();
        }
    }

    public static void shareImage(final Context context, final Bitmap bitmap,
                                  final boolean inTimeline) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1777018248,
                new Object[]{context, bitmap, new Boolean(inTimeline)})) {
            $ledeIncementalChange.accessDispatch(null, 1777018248, context, bitmap, new Boolean(inTimeline));
        } else {
        	d api = i.a(context,NPMRepository.YX_APP_ID);
            registerApp(api);
            sendImage(api, bitmap, inTimeline);
        }
    }

    private static void sendImage(final d api, final Bitmap bitmap,
                                  final boolean inTimeline) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1857495828,
                new Object[]{api, bitmap, new Boolean(inTimeline)})) {
            $ledeIncementalChange.accessDispatch(null, -1857495828, api, bitmap, new Boolean(inTimeline));
        } else {
	        YXImageMessageData imgObj = new YXImageMessageData();
	        // A null bitmap leaves imageData null, because imageToBytes returns null for it.
	        imgObj.imageData = imageToBytes(bitmap);
	        
	        YXMessage msg = new YXMessage(imgObj);
	        msg.title = "晒单到易信";
	        msg.thumbData = thumbnailBytes(bitmap);
	
	        // b takes the message and c takes 1 when inTimeline is true, otherwise 0; only
	        // sendWebpage also sets a.
	        g.a_2 req = new g.a_2();
	        req.b = msg;
	        req.c = inTimeline ? 1 : 0;
	        api.a(req);
        }
    }

    private static void sendWebpage(final d api, final String title, final String desc, Bitmap thumb,
                                    final String webpage, final boolean inTimeline, final String expenseItems) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1520391739,
                new Object[]{api, title, desc, thumb, webpage, new Boolean(inTimeline), expenseItems})) {
            $ledeIncementalChange.accessDispatch(null, 1520391739, api, title, desc, thumb, webpage,
                    new Boolean(inTimeline), expenseItems);
        } else {
	        YXWebPageMessageData webObj = new YXWebPageMessageData(webpage);
	
	        YXMessage msg = new YXMessage(webObj);
	        msg.title = title;
	        msg.description = desc;
	        if (thumb == null) {
	            // A missing thumbnail falls back to the share_default raw resource, read through
	            // NPMRepository's context.
	            thumb = BitmapFactory.decodeStream(NPMRepository.getContext().getResources().openRawResource(R.raw.share_default));
	        }
	        msg.thumbData = thumbnailBytes(thumb);
	
	        g.a_2 req = new g.a_2();
	        // Example: expenseItems "item", inTimeline false and webpage "page" give "item false
	        // page"; a null expenseItems shows as "null".
	        req.a = expenseItems + " " + inTimeline + " " + webpage;
	        req.b = msg;
	        req.c = inTimeline ? 1 : 0;
	        api.a(req);
        }
    }

    private static byte[] imageToBytes(final Bitmap bmp) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 2091167811, new Object[]{bmp})) {
            return (byte[]) $ledeIncementalChange.accessDispatch(null, 2091167811, bmp);
        }
    	
    	// Null input yields null; otherwise the bitmap is encoded as JPEG at quality 50.
    	byte[] bytes = null;
    	if(bmp != null){
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        bmp.compress(Bitmap.CompressFormat.JPEG, 50, bos);
	        bytes = bos.toByteArray();
    	}
        return bytes;
    }
    
    private static byte[] thumbnailBytes(final Bitmap bmp){
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 134265239, new Object[]{bmp})) {
            return (byte[]) $ledeIncementalChange.accessDispatch(null, 134265239, bmp);
        }
    	
    	byte[] bytes = null;
    	if(bmp != null){
            int maxEdge = 150;
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();
            int newBmpHeight = maxEdge;
            // The float cast keeps the ratio: a 600x900 bitmap gives 0.6666667 × 150 = 100 wide
            // and 150 high.
            int newBmpWidth = (int) ((float) bmpWidth / bmpHeight * newBmpHeight);

            Bitmap b = null;
            // Declared outside the loop; each pass replaces both, so after the break they hold the
            // accepted attempt.
            ByteArrayOutputStream baos = null;
            // Shrink until the JPEG thumbnail is at most 32 KB
            for (float scale = 0.5f; ; scale -= 0.1f) {
                // Scale 0.5 turns 100x150 into 50x75, and the next pass at 0.4 makes it 40x60.
                b = Bitmap.createScaledBitmap(bmp, (int) (newBmpWidth * scale), (int) (newBmpHeight * scale), true);

                baos = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                bytes = baos.toByteArray();
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Breaking here returns the bytes from this pass; larger results are discarded
                // before the next, smaller attempt.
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
