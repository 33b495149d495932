package com.netease.plugin.charts.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The charts plug-in: its local chart database.
 */
public interface ChartsService {
    /** Opens or creates the chart database. */
    void initChartDB(Context context);

    /** Acts on the broadcast that switches the chart database. */
    void handleChartDBSwitch(Activity activity, Intent intent);
}
