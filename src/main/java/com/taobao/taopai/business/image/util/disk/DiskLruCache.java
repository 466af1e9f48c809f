package com.taobao.taopai.business.image.util.disk;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A size-bounded cache of files in one folder, least recently used first out (DiskLruCacheHelper
 * keeps the image flow's exported bitmaps in it). Each key holds valueCount files named
 * "&lt;key&gt;_&lt;index&gt;&lt;extension&gt;", written through an Editor and visible once committed. The
 * folder itself is the index: opening a cache takes the files already there, oldest first.
 */
public final class DiskLruCache implements Closeable {

    public final File directory;
    public final int appVersion;
    public final int valueCount;
    public final long maxSize;
    public final String extension;

    /** Key to the bytes its files take, in access order (eldest first). */
    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    public final Set<String> editing = new HashSet<>();
    public long size;
    public boolean closed;

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize, String extension) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.extension = extension;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize,
                                    String extension) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize, extension);
        cache.readEntries();
        cache.trimToSize();
        return cache;
    }

    private void readEntries() {
        File[] files = directory.listFiles();
        if (null == files) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(extension)) {
                // leftovers of an edit that never finished
                if (name.endsWith(extension + ".tmp")) {
                    file.delete();
                }
                continue;
            }
            int split = name.lastIndexOf('_');
            if (split <= 0) {
                continue;
            }
            String key = name.substring(0, split);
            Long bytes = entries.get(key);
            entries.put(key, (null == bytes ? 0 : bytes) + file.length());
            size += file.length();
        }
    }

    public File getFile(String key, int index) {
        return new File(directory, key + "_" + index + extension);
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    /**
     * An editor for key, or null while another edit of it is open. The sequence argument is not
     * checked: every edit replaces what the key held.
     */
    public synchronized Editor edit(String key, long expectedSequence) throws IOException {
        checkNotClosed();
        if (editing.contains(key)) {
            return null;
        }
        editing.add(key);
        return new Editor(key);
    }

    /** The committed file at index of key, or null when the key holds none. */
    public synchronized File get(String key, int index) throws IOException {
        checkNotClosed();
        if (null == entries.get(key)) {
            return null;
        }
        File file = getFile(key, index);
        return file.exists() ? file : null;
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        Long bytes = entries.remove(key);
        if (null == bytes) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            getFile(key, i).delete();
        }
        size -= bytes;
        return true;
    }

    /** Files are written in place, so there is no index to write out. */
    public synchronized void flush() throws IOException {
        checkNotClosed();
    }

    @Override
    public synchronized void close() {
        closed = true;
    }

    /** Drops the least recently used keys until the files fit in maxSize. */
    public synchronized void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        ArrayList<String> evicted = new ArrayList<>();
        long remaining = size;
        while (remaining > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            if (editing.contains(eldest.getKey())) {
                continue;
            }
            evicted.add(eldest.getKey());
            remaining -= eldest.getValue();
        }
        for (String key : evicted) {
            remove(key);
        }
    }

    private void checkNotClosed() throws IOException {
        if (closed) {
            throw new IOException("cache is closed");
        }
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        editing.remove(editor.key);
        long bytes = 0;
        for (int i = 0; i < valueCount; i++) {
            File tmp = editor.getTempFile(i);
            if (!success) {
                tmp.delete();
                continue;
            }
            File clean = getFile(editor.key, i);
            if (tmp.exists()) {
                clean.delete();
                if (!tmp.renameTo(clean)) {
                    throw new IOException("cannot commit " + clean);
                }
            }
            bytes += clean.length();
        }
        if (!success) {
            return;
        }
        Long old = entries.put(editor.key, bytes);
        size += bytes - (null == old ? 0 : old);
        trimToSize();
    }

    /** Writes the files of one key; commit makes them visible, abort drops them. */
    public final class Editor {
        public final String key;
        public boolean done;

        Editor(String key) {
            this.key = key;
        }

        File getTempFile(int index) {
            return new File(directory, key + "_" + index + extension + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("index " + index + " of " + valueCount);
            }
            return new FilterOutputStream(new FileOutputStream(getTempFile(index))) {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                }
            };
        }

        public void commit() throws IOException {
            if (done) {
                throw new IllegalStateException("edit already finished");
            }
            done = true;
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            if (done) {
                return;
            }
            done = true;
            completeEdit(this, false);
        }
    }
}
