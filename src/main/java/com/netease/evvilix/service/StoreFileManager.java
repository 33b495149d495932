package com.netease.evvilix.service;

import com.netease.pluginbasiclib.common.context.NPMRepository;

import java.io.File;

/**
 * Where the app's store files (object caches kept as files) live: its private files directory.
 */
public class StoreFileManager {

    private static final StoreFileManager INSTANCE = new StoreFileManager();

    public static StoreFileManager getInstance() {
        return INSTANCE;
    }

    /** The absolute path of the store file {@code name}. */
    public String getFilePath(String name) {
        return new File(NPMRepository.getContext().getFilesDir(), name).getAbsolutePath();
    }
}
