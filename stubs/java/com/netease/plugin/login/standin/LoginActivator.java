// Stands in for the login plug-in bundle ("com.netease.plugin.login"): registers LoginUserService
// and the ntesfa://login route, and tells the app the login module is loaded.
package com.netease.plugin.login.standin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.standin.StandInActivator;
import com.netease.plugin.standin.StandInRouter;
import com.netease.pluginbasiclib.common.context.NPMRepository;

import org.osgi.framework.BundleContext;

/**
 * The login plug-in: who is signed in, and the sign-in page.
 */
public class LoginActivator extends StandInActivator {
    static final String ACTION_MODULE_LOADED = "com.netease.ntespm.action.login_module_loaded";

    private static volatile BundleContext running;

    @Override
    protected void onStart(BundleContext context) {
        running = context;
        register(context, LoginUserService.class, new LoginUserServiceImpl());
        route(new StandInRouter("登录插件", "login") {
            @Override
            protected Intent intentFor(Context context, Uri uri, Bundle extras) {
                return new Intent(context, LoginActivity.class);
            }
        });
        Context app = NPMRepository.getContext();
        if (app != null) {
            app.sendBroadcast(new Intent(ACTION_MODULE_LOADED).setPackage(app.getPackageName()));
        }
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        running = null;
        super.stop(context);
    }

    /** The host's app service while the bundle runs, or null. */
    static EVVILIXService hostService() {
        BundleContext context = running;
        return context == null ? null : service(context, EVVILIXService.class);
    }
}
