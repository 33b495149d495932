package com.netease.evvilix.publicserviceimpl;

import java.util.List;
import java.util.Map;

/**
 * The UI bus's routing table, read from {@code assets/uibusconfig.json} (and its cached copy): for
 * each plug-in, the scheme and hosts its router handles. A higher {@link #ver} replaces the cache.
 */
public class UIConfigModel {

    public int ver;

    public List<UIRouterModel> routers;

    /** One plug-in's routes. */
    public static class UIRouterModel {

        public String scheme;

        /** The plug-in's bundle symbolic name, whose state the bus checks before dispatching. */
        public String pluginId;

        /** The name the install and update prompts show. */
        public String pluginName;

        /**
         * Host to the http address opened when no router handles the link ("" for none); a null
         * map claims every host of the scheme.
         */
        public Map<String, String> hosts;
    }
}
