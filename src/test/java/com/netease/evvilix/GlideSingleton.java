package com.netease.evvilix;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.lang.reflect.Field;

/**
 * EVVILIXApp sets up Glide at start, and Glide 3 keeps that one instance, bound to the test's
 * application, for the rest of the JVM. {@link FreshProcess} lets go of it before each test, so
 * that each test's image loads get a Glide of its own application.
 */
public final class GlideSingleton {

    private GlideSingleton() {
    }

    public static void release() {
        try {
            Field glide = Glide.class.getDeclaredField("glide");
            glide.setAccessible(true);
            glide.set(null, null);
            Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
            manager.setAccessible(true);
            manager.set(RequestManagerRetriever.get(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
