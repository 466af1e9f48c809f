package com.alibaba.doraemon.impl.cache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;

/**
 * The doraemon caches' disk LRU cache: entries of valueCount files each under a size limit, on
 * Glide's DiskLruCache (journal, eviction), with a value written fresh, appended to, or written
 * from an offset into what it holds (a download's next segment).
 */
public final class DiskLruCache implements Closeable {
    /** newOutputStream modes (1, or any other, writes the value fresh): the new bytes go after the value's current bytes. */
    private static final int MODE_APPEND = 2;
    /** The new bytes go into the value from the given offset on. */
    private static final int MODE_OFFSET = 3;

    public final int appVersion;
    public final int valueCount;
    private final com.bumptech.glide.disklrucache.DiskLruCache mCache;

    private DiskLruCache(com.bumptech.glide.disklrucache.DiskLruCache cache, int appVersion, int valueCount) {
        mCache = cache;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.bumptech.glide.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize),
                appVersion, valueCount);
    }

    /** The entry's values, or null when the key has none yet. */
    public Snapshot get(String key) throws IOException {
        com.bumptech.glide.disklrucache.DiskLruCache.Value value = mCache.get(key);
        return value == null ? null : new Snapshot(value);
    }

    /** An editor for the key, or null while another edit of it is open. */
    public Editor edit(String key) throws IOException {
        com.bumptech.glide.disklrucache.DiskLruCache.Editor editor = mCache.edit(key);
        return editor == null ? null : new Editor(key, editor);
    }

    public boolean remove(String key) throws IOException {
        return mCache.remove(key);
    }

    public long size() {
        return mCache.size();
    }

    public long getMaxSize() {
        return mCache.getMaxSize();
    }

    public File getDirectory() {
        return mCache.getDirectory();
    }

    /** Closes the cache and deletes every file it holds. */
    public void delete() throws IOException {
        mCache.delete();
    }

    @Override
    public void close() throws IOException {
        mCache.close();
    }

    public static final class Snapshot {
        private final com.bumptech.glide.disklrucache.DiskLruCache.Value mValue;

        Snapshot(com.bumptech.glide.disklrucache.DiskLruCache.Value value) {
            mValue = value;
        }

        public InputStream getInputStream(int index) throws IOException {
            return new FileInputStream(mValue.getFile(index));
        }

        public long getLength(int index) {
            return mValue.getLength(index);
        }
    }

    public final class Editor {
        private final String mKey;
        private final com.bumptech.glide.disklrucache.DiskLruCache.Editor mEditor;

        Editor(String key, com.bumptech.glide.disklrucache.DiskLruCache.Editor editor) {
            mKey = key;
            mEditor = editor;
        }

        /**
         * A stream into value index: MODE_APPEND keeps the value's bytes and writes after them,
         * MODE_OFFSET keeps them and writes from offset on, any other mode writes the value fresh.
         * The value changes when commit() is called.
         */
        public OutputStream newOutputStream(int index, int mode, long offset) throws IOException {
            File file = mEditor.getFile(index);
            if (mode != MODE_APPEND && mode != MODE_OFFSET) {
                return new FileOutputStream(file);
            }
            com.bumptech.glide.disklrucache.DiskLruCache.Value current = mCache.get(mKey);
            if (current != null && current.getFile(index).exists()) {
                copy(current.getFile(index), file);
            }
            if (mode == MODE_APPEND) {
                return new FileOutputStream(file, true);
            }
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            raf.seek(Math.max(0L, offset));
            return Channels.newOutputStream(raf.getChannel());
        }

        public void commit() throws IOException {
            mEditor.commit();
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
