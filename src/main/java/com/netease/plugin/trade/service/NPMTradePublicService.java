package com.netease.plugin.trade.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

/**
 * The trade plug-in: its tab, its links, and the order picture it prepares for sharing.
 */
public interface NPMTradePublicService {
    /** The trade tab as a support-library fragment. */
    Fragment getTradePluginFragment();

    /** Acts on an ntesfa:// link meant for the trade tab. */
    void handleUri(Activity activity, Intent intent);

    /** The order picture to share, or null. */
    Bitmap getmShareOrderBitmap();

    /** Frees the order picture. */
    void recycleShareOrderBitmap();
}
