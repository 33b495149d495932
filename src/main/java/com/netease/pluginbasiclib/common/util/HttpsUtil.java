package com.netease.pluginbasiclib.common.util;

import com.lede.ldhttprequest.LDHttpRequest;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;
import com.netease.pluginbasiclib.http.service.NPMHttpURL;

/**
 * The online https switch: when it is on, requests to the interface server go to its https
 * address.
 */
public class HttpsUtil {

    public static boolean open;

    /** Reads the switch as last saved (the online parameter MetalHttpsSwitch). */
    public static void init() {
        open = BasiclibPreference.getInstance().isHttpsSwitchOn();
    }

    /** Moves a request for the interface server to its https address. */
    public static void wrapLDRequest(LDHttpRequest<?> request) {
        String url = request.getUrl();
        if (url != null && url.startsWith(NPMHttpURL.BASE_URL)) {
            request.setUrl(NPMHttpURL.HTTPS_BASE_URL + url.substring(NPMHttpURL.BASE_URL.length()));
        }
    }
}
