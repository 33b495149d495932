/*
 * Configures Glide through its GlideModule hook: applyOptions replaces the bitmap pool and decode
 * format, and registerComponents adds nothing. The static $ledeIncementalChange hook can take over
 * applyOptions.
 */
package com.netease.evvilix.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.module.GlideModule;
import com.netease.lede.patchbase.LedeIncementalChange;

public class NetworkImgGlideModule implements GlideModule {

    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange
                .isNeedPatch(
                        this,
                        -1814798117,
                        new Object[] { context,
                                builder })) {
            $ledeIncementalChange.accessDispatch(
                    this,
                    -1814798117,
                    new Object[] { context,
                            builder });
        } else {
            // A pool with a maximum size of 0 keeps no bitmaps for reuse, and ARGB_8888 asks for
            // full 32-bit colour rather than a smaller format.
            builder.setBitmapPool(new LruBitmapPool(0));
            builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        //Do nothing
    }
}
