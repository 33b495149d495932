// Stands in for the web-view plug-in bundle ("com.netease.plugin.webview"): its router takes the
// http(s) links the app's own router leaves alone and opens them outside the app (ACTION_VIEW).
package com.netease.plugin.webview.standin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.evvilix.publicservice.UIRouter;
import com.netease.plugin.standin.StandInActivator;
import com.netease.pluginbasiclib.common.context.NPMRepository;

import org.osgi.framework.BundleContext;

/**
 * The web-view plug-in: a router, no services.
 */
public class WebViewActivator extends StandInActivator {

    @Override
    protected void onStart(BundleContext context) {
        route(new UIRouter() {
            @Override
            public boolean verifyUri(Uri uri) {
                return uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()));
            }

            @Override
            public boolean openUri(String uri, Bundle extras) {
                return !TextUtils.isEmpty(uri) && openUri(Uri.parse(uri), extras);
            }

            /** False when nothing on the device opens web links. */
            @Override
            public boolean openUri(Uri uri, Bundle extras) {
                if (!verifyUri(uri)) {
                    return false;
                }
                Context app = NPMRepository.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    app.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        });
    }
}
