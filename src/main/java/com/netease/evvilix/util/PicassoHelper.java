package com.netease.evvilix.util;

import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * The one Picasso the app and its plug-ins share, with its memory cache exposed so callers can
 * evict images.
 */
public class PicassoHelper {

    private static Picasso picasso;
    private static LruCache cache;

    public static synchronized Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(NPMRepository.getContext()).memoryCache(getPicassoCache()).build();
        }
        return picasso;
    }

    public static synchronized LruCache getPicassoCache() {
        if (cache == null) {
            cache = new LruCache(NPMRepository.getContext());
        }
        return cache;
    }
}
