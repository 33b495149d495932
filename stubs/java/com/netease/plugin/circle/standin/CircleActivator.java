// Stands in for the circle plug-in bundle ("com.netease.plugin.circle"): registers
// CircleShareService, the avatar, live and send-post services the host looks up, and the circle
// routes (user centre, post detail, board), which open the plain route page.
package com.netease.plugin.circle.standin;

import com.netease.plugin.circle.service.CircleAvatarService;
import com.netease.plugin.circle.service.CircleLiveService;
import com.netease.plugin.circle.service.CircleSendPostService;
import com.netease.plugin.circle.service.CircleShareService;
import com.netease.plugin.standin.StandInActivator;
import com.netease.plugin.standin.StandInRouter;

import org.osgi.framework.BundleContext;

/**
 * The circle plug-in.
 */
public class CircleActivator extends StandInActivator {

    @Override
    protected void onStart(BundleContext context) {
        register(context, CircleShareService.class, new CircleShareServiceImpl());
        register(context, CircleAvatarService.class, new CircleAvatarService() {
        });
        register(context, CircleLiveService.class, new CircleLiveService() {
        });
        register(context, CircleSendPostService.class, new CircleSendPostService() {
        });
        route(new StandInRouter("圈子插件", "circleUserCenter", "circlePostDetail", "circleBoard"));
    }
}
