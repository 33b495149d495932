// Stands in for the trade plug-in's NPMTradePublicService: the trade tab, its links and the order
// picture that an order share posts. The stand-in has no order screens: its order picture is a plain
// picture of its trade page.
package com.netease.plugin.trade.standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.plugin.standin.StandInActivator;
import com.netease.plugin.trade.service.NPMTradePublicService;

import org.osgi.framework.BundleContext;

/**
 * The trade tab is {@link TradeFragment}; a tab link naming a partner makes it the current one.
 */
public class TradePublicServiceImpl implements NPMTradePublicService {
    private final BundleContext context;
    private Bitmap shareOrderBitmap;

    public TradePublicServiceImpl(BundleContext context) {
        this.context = context;
    }

    @Override
    public Fragment getTradePluginFragment() {
        return new TradeFragment();
    }

    /** {@code ntesfa://tab?tab=trade&partnerId=x} selects partner x through the host. */
    @Override
    public void handleUri(Activity activity, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        String partnerId = uri == null || !uri.isHierarchical() ? null : uri.getQueryParameter("partnerId");
        NPMTradePartnerService partners = StandInActivator.service(context, NPMTradePartnerService.class);
        if (!TextUtils.isEmpty(partnerId) && partners != null) {
            partners.setCurrentPartnerId(partnerId);
        }
    }

    /** The texts of the trade page ({@link TradeFragment}) drawn into a picture, made when first asked after a recycle. */
    @Override
    public Bitmap getmShareOrderBitmap() {
        if (shareOrderBitmap == null) {
            String[] lines = new TradeFragment().text().split("\n");
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(28);
            paint.setColor(Color.BLACK);
            shareOrderBitmap = Bitmap.createBitmap(480, 40 * lines.length + 20, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shareOrderBitmap);
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], 20, 40 * (i + 1), paint);
            }
        }
        return shareOrderBitmap;
    }

    /** Frees the picture; the next share draws it again. */
    @Override
    public void recycleShareOrderBitmap() {
        if (shareOrderBitmap != null) {
            shareOrderBitmap.recycle();
            shareOrderBitmap = null;
        }
    }
}
