// Stands in for a plug-in's UIRouter: it claims the plug-in's ntesfa:// hosts and opens the plain
// route page for them (a bundle overrides intentFor for a host that has its own page).
package com.netease.plugin.standin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.evvilix.publicservice.UIRouter;
import com.netease.pluginbasiclib.common.context.NPMRepository;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles {@code ntesfa://host...} for its hosts only, so every other link goes on to the next
 * router on the bus.
 */
public class StandInRouter implements UIRouter {
    private final String pluginName;
    private final Set<String> hosts;

    public StandInRouter(String pluginName, String... hosts) {
        this.pluginName = pluginName;
        this.hosts = new HashSet<String>(Arrays.asList(hosts));
    }

    @Override
    public boolean verifyUri(Uri uri) {
        return uri != null && "ntesfa".equals(uri.getScheme()) && hosts.contains(uri.getHost());
    }

    @Override
    public boolean openUri(String uri, Bundle extras) {
        return !TextUtils.isEmpty(uri) && openUri(Uri.parse(uri), extras);
    }

    @Override
    public boolean openUri(Uri uri, Bundle extras) {
        if (!verifyUri(uri)) {
            return false;
        }
        Context context = NPMRepository.getContext();
        Intent intent = intentFor(context, uri, extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** The page that opens for uri: the plain route page. */
    protected Intent intentFor(Context context, Uri uri, Bundle extras) {
        return RoutePageActivity.intent(context, pluginName, uri, extras);
    }
}
