package com.taobao.taopai.dlc;

import java.io.File;

/**
 * Keeps downloaded content as files under roots: root/type/id. An entry is looked up in every
 * root in order; new entries go to the first root that can be created.
 */
public class DefaultCacheStorage {
    public final File[] roots;

    public DefaultCacheStorage(File[] roots) {
        this.roots = roots;
    }

    /** The stored entry, or null when no root holds it. */
    public File find(int type, String id) {
        for (File root : roots) {
            File entry = new File(new File(root, String.valueOf(type)), id);
            if (entry.exists()) {
                return entry;
            }
        }
        return null;
    }

    /** Where a new entry of this type and id is to be written (its folder is created). */
    public File newEntry(int type, String id) {
        for (File root : roots) {
            File dir = new File(root, String.valueOf(type));
            if (dir.isDirectory() || dir.mkdirs()) {
                return new File(dir, id);
            }
        }
        throw new IllegalStateException("no writable cache root");
    }
}
