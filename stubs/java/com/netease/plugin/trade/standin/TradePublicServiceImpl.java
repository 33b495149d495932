// Stands in for the trade plug-in's NPMTradePublicService: the trade tab and its links. The stand-in
// has no order screens, so there is never an order picture to share.
package com.netease.plugin.trade.standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

    /** No order screen, so no order picture: always null. */
    @Override
    public Bitmap getmShareOrderBitmap() {
        return null;
    }

    /** There is never a picture to free. */
    @Override
    public void recycleShareOrderBitmap() {
    }
}
