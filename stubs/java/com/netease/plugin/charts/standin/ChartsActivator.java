// Stands in for the charts plug-in bundle ("com.netease.plugin.charts"): registers ChartsService
// (the stand-in keeps no chart database) and the ntesfa://chartview route.
package com.netease.plugin.charts.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.plugin.charts.service.ChartsService;
import com.netease.plugin.standin.StandInActivator;
import com.netease.plugin.standin.StandInRouter;

import org.osgi.framework.BundleContext;

/**
 * The charts plug-in.
 */
public class ChartsActivator extends StandInActivator {

    @Override
    protected void onStart(BundleContext context) {
        // No charts are drawn, so there is no chart database to open or switch.
        register(context, ChartsService.class, new ChartsService() {
            @Override
            public void initChartDB(Context context) {
            }

            @Override
            public void handleChartDBSwitch(Activity activity, Intent intent) {
            }
        });
        route(new StandInRouter("行情图表插件", "chartview"));
    }
}
