/*
 * Stores bitmaps and raw byte buffers as files in one shared disk LRU cache placed in a "Pissarro"
 * folder under the app cache directory. Every save or remove first calls openCache, which lazily
 * opens or reopens the cache. Edits, flush, trim and close run under LOCK, while opening is
 * serialised on the class monitor. CacheOperationTask lets flush, trim and close run off the
 * calling thread through an AsyncTask with an integer action code.
 */
package com.taobao.taopai.business.image.util.disk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.taobao.taopai.business.image.util.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;

import unnamed.CacheDirectories;

public class DiskLruCacheHelper {

    public static final int ACTION_TRIM = 0;

    public static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    public static final int QUALITY = 90;

    /**
     * Size limit handed to the cache: 30 × 1024 × 1024 = 31,457,280 bytes.
     */
    public static final int MAX_SIZE = 30 * 1024 * 1024; // 30mb

    public static File directory;

    public static DiskLruCache cache;

    public static final String EXTENSION = ".jpg";

    public static final String DIR_NAME = "Pissarro";

    /**
     * Guards edits, flush, trim and close; openCache is synchronized on the class instead.
     */
    public static Object LOCK = new Object(); // lock for cache operation on disk




    /**
     * Reopens when no cache exists, when it was closed (closeDiskCache also nulls it), or when the
     * cache folder was deleted. Each entry holds one value, and the app version code is passed as
     * the cache version. An open failure is only logged, leaving cache as it was.
     */
    public static synchronized void openCache(Context context) {
        if (cache == null || cache.isClosed() || !directory.exists()) {
            directory = getCacheDirectory(context);
            try {
                cache = DiskLruCache.open(directory,  getAppVersionCode(context), 1, MAX_SIZE, EXTENSION);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeCache() {
        closeDiskCache();
    }


    /**
     * Same code as ACTION_TRIM; both select the trim branch.
     */
    public static final int ACTION_TRIM_TASK = 0;

    public static final int ACTION_CLOSE = 2;

    public static final int ACTION_FLUSH = 1;



    public static class CacheOperationTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            runAction(params);
            return null;
        }

        /**
         * params[0] must be a boxed Integer action code; codes other than 0, 1 and 2 do nothing.
         */
        public Void runAction(Object... params) {
            int action = (int) params[0];
            switch (action) {
                case ACTION_TRIM_TASK: {
                    trimCache();
                    break;
                }
                case ACTION_FLUSH: {
                    flushCache();
                    break;
                }
                case ACTION_CLOSE: {
                    closeCache();
                    break;
                }
            }
            return null;
        }

    }


    public static void flushAsync() {
        new CacheOperationTask().execute(ACTION_FLUSH);
    }

    public static void flushCache() {
        synchronized (LOCK) {
            if (cache != null) {
                try {
                    cache.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void closeCacheAsync() {
        new CacheOperationTask().execute(ACTION_CLOSE);
    }


    public static void closeDiskCache() {
        synchronized (LOCK) {
            if (cache != null) {
                try {
                    // cache is nulled only after a successful close, so the next openCache opens a
                    // fresh one; exceptions from close are swallowed.
                    if (!cache.isClosed()) {
                        cache.close();
                        cache = null;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Falls back to 0 when the package lookup fails.
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void trimCacheAsync() {
        final CacheOperationTask task = new CacheOperationTask();
        task.execute(ACTION_TRIM_TASK);
    }

    public static void trimCache() {
        synchronized (LOCK) {
            if (cache != null && !cache.isClosed()) {
                try {
                    cache.trimToSize();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The result of mkdirs is not checked, so the returned folder may still be missing.
     */
    public static File ensureDirectory(File parent, String dirName) {
        File dir = new File(parent, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCacheDirectory(Context context) {
        File cacheDir = CacheDirectories.getCacheDirectory(context, true);
        return ensureDirectory(cacheDir, DIR_NAME);
    }

    /**
     * Keys the entry by md5Radix36 of filename, writes the bitmap as JPEG at quality 90, and
     * returns the stored file's absolute path. Returns null when the entry cannot be opened for
     * editing or when any exception is thrown.
     */
    public static String saveBitmap(Context inContext, Bitmap inBitmap, String filename) {
        String cacheFile = null;
        openCache(inContext);
        final String key = MD5Utils.md5Radix36(filename);
        OutputStream outputStream = null;
        try {
            synchronized (LOCK) {
                DiskLruCache.Editor edit = cache.edit(key, -1);
                if (edit == null) return null;
                outputStream = edit.newOutputStream(0);
                boolean success = inBitmap.compress(COMPRESS_FORMAT, QUALITY, outputStream);
                if (success) {
                    edit.commit();
                } else {
                    edit.abort();
                }
            }
            // Runs after the lock is released; an exception here, such as after an aborted edit,
            // leaves the result null.
            cacheFile = cache.get(key, 0).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // Do nothing here
                }
            }
        }
        return cacheFile;
    }

    public static void removeFromCache(Context inContext, String filename) {
        openCache(inContext);
        try {
            if(!TextUtils.isEmpty(filename)) {
                // Takes the last path segment and cuts it at its last underscore. Example:
                // "/x/abc_0.jpg" gives "abc_0.jpg", then key "abc". A name without '_' makes
                // substring throw, which is caught, so nothing is removed.
                String fileName = filename.substring(filename.lastIndexOf("/") + 1);
                if(!TextUtils.isEmpty(fileName)) {
                    String cacheKey = fileName.substring(0, fileName.lastIndexOf("_"));
                    cache.remove(cacheKey);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the buffer's remaining bytes under the same md5 key scheme as saveBitmap and returns
     * the file path or null. The buffer's position advances, and a buffer with nothing remaining
     * writes zero bytes, so the edit is aborted.
     */
    public static String saveBuffer(Context inContext, ByteBuffer buffer, String filename) {
        String cacheFile = null;
        openCache(inContext);
        final String key = MD5Utils.md5Radix36(filename);
        OutputStream outputStream = null;
        try {
            synchronized (LOCK) {
                DiskLruCache.Editor edit = cache.edit(key, -1);
                if (edit == null) return null;
                outputStream = edit.newOutputStream(0);
                WritableByteChannel channel = Channels.newChannel(outputStream);
                boolean success = channel.write(buffer) > 0;
                if (success) {
                    edit.commit();
                } else {
                    edit.abort();
                }
            }
            cacheFile = cache.get(key, 0).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // Do nothing here
                }
            }
        }
        return cacheFile;
    }
}
