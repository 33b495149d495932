package org.spark.apkplug.framework;

/** Lets a test add a bundle to (or, with a null class, remove it from) the stand-in bundle table. */
public final class TestBundles {
    private TestBundles() {
    }

    public static void put(String symbolicName, String activatorClassName) {
        StandInBundles.put(symbolicName, activatorClassName);
    }
}
