/*
 * Stand-in for the maker's service library (com.lede.service.basic): a list of objects kept in one
 * file. Only clearing it is called.
 */
package com.lede.service.basic;

import java.io.File;

public class LDObjectListCache<T> {

    private final File file;

    public LDObjectListCache(String path) {
        file = new File(path);
    }

    /** Drops every stored object: deletes the file. */
    public void deleteAllObject() {
        file.delete();
    }
}
