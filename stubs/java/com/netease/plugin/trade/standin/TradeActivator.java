// Stands in for the trade plug-in bundle ("com.netease.plugin.trade"): registers
// NPMTradePublicService (plus the gesture-lock and quick-trade services the host looks up) and the
// trade routes: ntesfa://tradeLogin signs a partner in, the others open the plain route page.
package com.netease.plugin.trade.standin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.plugin.standin.StandInActivator;
import com.netease.plugin.standin.StandInRouter;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.plugin.trade.service.QuickTradeService;
import com.netease.plugin.trade.service.TradeGestureService;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;

import org.osgi.framework.BundleContext;

/**
 * The trade plug-in.
 */
public class TradeActivator extends StandInActivator {

    @Override
    protected void onStart(BundleContext context) {
        register(context, NPMTradePublicService.class, new TradePublicServiceImpl(context));
        register(context, TradeGestureService.class, new TradeGestureService() {
        });
        register(context, QuickTradeService.class, new QuickTradeService() {
        });
        route(new StandInRouter("交易插件", "tradeLogin", "openAccount", "changeCard",
                "tradechangetradepass", "changefundpass") {
            @Override
            protected Intent intentFor(Context context, Uri uri, Bundle extras) {
                if (!"tradeLogin".equals(uri.getHost())) {
                    return super.intentFor(context, uri, extras);
                }
                return new Intent(context, TradeLoginActivity.class)
                        .putExtra(TradeLoginActivity.EXTRA_PARTNER_ID, partnerOf(uri, extras));
            }
        });
    }

    /**
     * The partner to sign in: the extras' partnerId, else the link's, else the current partner
     * (callers without one set it as current before opening the link).
     */
    static String partnerOf(Uri uri, Bundle extras) {
        String partnerId = extras == null ? null : extras.getString("partnerId");
        if (TextUtils.isEmpty(partnerId)) {
            partnerId = uri.getQueryParameter("partnerId");
        }
        if (TextUtils.isEmpty(partnerId)) {
            partnerId = BasiclibPreference.getInstance().getCurrentPartner();
        }
        return partnerId;
    }
}
