package com.netease.evvilix.publicservice;

import android.net.Uri;
import android.os.Bundle;

/**
 * A router that opens the place described by a uri, see {@link #openUri(Uri, Bundle)}.
 */
public interface UIRouter {
    /**
     * Check if uri is legal or not in current mode.
     *
     * @param uri the uri to check
     * @return true if uri is legal.
     */
    boolean verifyUri(final Uri uri);

    /**
     * Start a new ui act from current source.
     *
     * @param uri the uri to open
     * @return true if uri was handled.
     */
    boolean openUri(final Uri uri, final Bundle extras);

    /**
     * Start a new ui act from current source.
     *
     * @param uri the uri to open
     * @return true if uri was handled.
     */
    boolean openUri(final String uri, final Bundle extras);
}
