/*
 * Keeps avatar image bytes in a DiskLruCache under the app's files directory at image/avatar,
 * opened lazily by init on first use. Each entry has two values: value 0 holds the raw image
 * bytes, and value 1 holds a metadata record made of a "t" or "f" integrity line followed by
 * optional extra bytes. Writers and remove take a per-key KeyLock, stream into value 0, then
 * always write value 1 and commit. Reads parse value 1 back into a CacheEntityImpl whose stream
 * can rewind by reopening the entry. clear, and an IllegalStateException during a read, delete the
 * directory and reopen an empty cache with the same settings.
 */
package com.alibaba.doraemon.impl.cache;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.KeyLock;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import unnamed.MainHandler3;

/**
 * 
 * <br>
 * ClassName:AvatarCacheImpl
 * <br>
 * Function: Avatar图片缓存
 *
 */
public class AvatarCacheImpl implements Cache {
    public static final String AVATAR_ARTIFACT = "AVATARCACHE";
    private final String TAG = "AvatarCacheImpl";

    /**
     * Integrity flags written as the first line of value 1; a reader treats only an exact "t" line
     * as a complete entry.
     */
    private static final String TRUE = "t";
    private static final String FALSE = "f";
    private final Context mAppContext;

    private static final String DEFAULT_DIR = "";

    private float mAppCacheFactor = 1.0f;
    private int mSizeExtendTimes = 1;

    private final int MAX_EXTEND_TIMES = 5;//最大扩容倍数
    private final int APPCACHE_PROPORTION = 512;//取平均值
    private final int MIN_APPCACHE_CAPACITY = 5 * 1024 * 1024;//默认最小缓存

    /**
     * Stays null until init opens the disk cache, and is set back to null when clear fails to
     * reopen it, so later calls try init again.
     */
    private DiskLruCache mHugeCache;

    /**
     * Serializes writers and removers on the same key while letting different keys proceed in
     * parallel.
     */
    private KeyLock<String> mKeyLock = new KeyLock<>();


    public AvatarCacheImpl(Context appContext) {
        this.mAppContext = appContext.getApplicationContext();
    }

    @Override
    public void setCacheDir(String dir) {
        if (DEFAULT_DIR.equals(dir)) {
            return;
        }

    }

    @Override
    public void setSdcardFactor(float factor) {
    }

    @Override
    public void setAppCacheFactor(float factor) {
    }

    @Override
    public void setCacheSizeExtendTimes(int times) {
        // Clamps the requested factor into the range 1 to MAX_EXTEND_TIMES, so 0 becomes 1 and 9
        // becomes 5.
        if (times < 1) {
            times = 1;
        }

        if (times > MAX_EXTEND_TIMES) {
            times = MAX_EXTEND_TIMES;
        }

        mSizeExtendTimes = times;
    }

    /**
     * Synchronized, and it re-checks mHugeCache inside the lock, so concurrent first callers open
     * the cache only once. Returns whether a cache is available afterwards, including one opened
     * earlier.
     */
    private synchronized boolean init() {
        File dirFile = null;
        boolean inited = false;

        if (mHugeCache == null && mAppCacheFactor != 0.0F && mAppContext.getCacheDir() != null) {
            String rootDir = mAppContext.getFilesDir().getAbsolutePath();
            long totalSpace;
            try {
                StatFs fs = new StatFs(rootDir);
                // Total bytes of the filesystem holding the files directory; if StatFs throws, it
                // counts as 0 and the minimum size below applies.
                totalSpace = fs.getBlockSizeLong() * fs.getBlockCountLong();
            } catch (Exception e) {
                traceDelay(TAG, CommonUtils.getStackMsg(e));
                totalSpace = 0l;
            }

            // Budget is total space times the factor divided by 512, floored at 5 MiB and then
            // multiplied by 5. Example: 64 GiB (68719476736 bytes) gives 128 MiB and a final 640
            // MiB, while a failed StatFs gives 5 MiB and a final 25 MiB.
            long totalSize = (long) ((float) totalSpace * this.mAppCacheFactor / (float) APPCACHE_PROPORTION);
            if (totalSize < (long) MIN_APPCACHE_CAPACITY) {
                totalSize = MIN_APPCACHE_CAPACITY;
            }

            // 按最大扩容倍数分配空间
            totalSize *= MAX_EXTEND_TIMES;
            traceDelay(TAG, TAG + " total size =" + totalSize);
            try {
                String finalDir = new DDStringBuilder(rootDir)
                        .append(File.separator).append("image")
                        .append(File.separator).append("avatar").toString();
                DoraemonLog.e(TAG, "finalDir=" + finalDir);
                dirFile = new File(finalDir);
                if (dirFile.exists()) {
                    traceDelay(TAG, TAG + " first dirFile length=" + dirFile.length());
                } else {
                    traceDelay(TAG, TAG + " first dirFile not exists");
                }
                DoraemonLog.outLogDebug(TAG, CommonUtils.getAppendString(TAG + " init dirFile=", dirFile.getAbsolutePath(), ", totalSize=", totalSize));
                // Opens the cache with two values per entry, matching the data and metadata
                // indexes used by the writers and readers.
                mHugeCache = DiskLruCache.open(dirFile, 1, 2, totalSize);
            } catch (Throwable e) {
                // Failures are reported under a category (io, verify, or the cause text) and
                // swallowed; mHugeCache stays null and init returns false.
                if (e instanceof IOException) {
                    DoraemonSwitch.commitRateFail("avatar", "avatar_cache_lru_exception",
                            "io", e.getMessage());
                } else if (e instanceof VerifyError) {
                    DoraemonSwitch.commitRateFail("avatar", "avatar_cache_lru_exception",
                            "verify", e.getMessage());
                } else {
                    DoraemonSwitch.commitRateFail("avatar", "avatar_cache_lru_exception",
                            e.getCause() != null ? e.getCause().toString() : "unKnown", e.getMessage());
                }

                traceDelay(TAG, CommonUtils.getAppendString(TAG, CommonUtils.getStackMsg(e)));
            }
        }

        traceDelay(TAG, CommonUtils.getAppendString(TAG + " init mHugeCache=" + mHugeCache));
        inited = mHugeCache != null;
        if (!inited) {
            traceDelay(TAG, TAG + " init error");
        }
        if (dirFile != null && dirFile.exists()) {
            traceDelay(TAG, TAG + " second dirFile length=" + dirFile.length());
        } else if (dirFile == null) {
            traceDelay(TAG, TAG + " second dirFile dirFile is null");
        } else {
            traceDelay(TAG, TAG + " second dirFile not exists");
        }
        return inited;
    }

    /**
     * Defers the error log by 3000 ms through MainHandler3, so the caller never waits on logging.
     */
    private void traceDelay(final String tag, final String error) {
        MainHandler3.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                DoraemonLog.outLogError(tag, error);
            }
        }, 3000);
    }

    @Override
    public boolean write(String key, byte[] data, int size, byte[] metaData) {
        return false;
    }

    @Override
    public boolean write(String key, byte[] data, byte[] metaData) {
        return false;
    }

    @Override
    public boolean wirteHuge(String key, InputStream dataStream, byte[] metaData) {
        // An empty or null key is rejected before locking, so the lock is never taken for it.
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "wirteHuge key is null");
            return false;
        } else {
            try {
                mKeyLock.lock(key);
                return wirteHugeLocked(key, dataStream, metaData, false);
            } finally {
                mKeyLock.unlock(key);
            }
        }
    }

    @Override
    public boolean appendHuge(String key, InputStream dataStream, byte[] metaData) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            try {
                mKeyLock.lock(key);
                return wirteHugeLocked(key, dataStream, metaData, true);
            } finally {
                mKeyLock.unlock(key);
            }
        }
    }

    /**
     * Success means the input was read to its end. Example: if the stream throws after 40 KB,
     * rSize keeps its last positive count, the entry is committed with flag "f", and the method
     * returns false.
     */
    private boolean wirteHugeLocked(String key, InputStream dataStream, byte[] metaData, boolean append) {
        // Opens the cache on first use; if that fails, nothing is written.
        if (mHugeCache == null && !init()) {
            return false;
        }

        // The 32 KB buffer comes from a shared pool and goes back in the finally block, whether or
        // not copying succeeded.
        byte[] buf = ByteArrayPool.getBuf(32 * 1024);
        int rSize = 0;

        DiskLruCache.Editor editor = null;
        OutputStream os = null;
        try {
            // A null editor means the entry cannot be edited right now, so the write fails without
            // touching it.
            editor = mHugeCache.edit(key);
            if (editor == null) {
                return false;
            }

            rSize = 0;
            // The second argument is 2 in append mode and 1 otherwise.
            os = editor.newOutputStream(0, append ? 2 : 1, 0);
            // Copying stops at -1 (end of stream) or -255; only -1 later counts as a complete
            // write and produces the "t" flag.
            while ((rSize = dataStream.read(buf)) != -1 && rSize != -255) {
                os.write(buf, 0, rSize);
            }
        } catch (IOException e) {
            CommonUtils.printStackTrace(TAG, e);
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e1) {
                    CommonUtils.printStackTrace(TAG, e1);
                }
            }

            ByteArrayPool.returnBuf(buf);

            // 无论数据是否完整写入，都写入完整性标记和附加数据并提交
            if (editor != null) {
                OutputStream metaOs = null;
                try {
                    metaOs = editor.newOutputStream(1, 1, 0);
                    // The flag depends on how the read loop ended, so a partially copied entry is
                    // still committed but marked incomplete.
                    if (rSize == -1) {
                        metaOs.write(TRUE.getBytes());
                    } else {
                        metaOs.write(FALSE.getBytes());
                    }

                    metaOs.write('\n');
                    if (metaData != null && metaData.length > 0) {
                        metaOs.write(metaData, 0, metaData.length);
                    }
                    // Committing publishes both values at once; readers see either the old entry
                    // or the new pair.
                    editor.commit();
                } catch (IOException e) {
                    CommonUtils.printStackTrace(TAG, e);
                    // A metadata or commit failure forces a false result even if the data stream
                    // was fully read.
                    rSize = 0;
                } finally {
                    if (metaOs != null) {
                        try {
                            metaOs.close();
                        } catch (IOException e) {
                            CommonUtils.printStackTrace(TAG, e);
                        }
                    }
                }
            }
        }

        // 只有读到数据流末尾才算写入成功
        return rSize == -1;
    }

    @Override
    public boolean clear() {
        // Clearing a cache that was never opened first opens it, so the directory is created and
        // then emptied.
        if (mHugeCache == null && !init()) {
            return false;
        }

        try {
            // Clearing deletes the directory and reopens an empty cache with the same parameters.
            // If that throws, the field is dropped so the next use opens the cache again.
            mHugeCache.delete();
            File dir = mHugeCache.getDirectory();
            mHugeCache = DiskLruCache.open(dir, mHugeCache.appVersion, mHugeCache.valueCount,
                    mHugeCache.getMaxSize());
        } catch (IOException e) {
            CommonUtils.printStackTrace(TAG, e);
            mHugeCache = null;
            return false;
        }
        return true;
    }

    @Override
    public void close() {
        // Errors while closing are logged only. The field keeps its reference, so a later call on
        // this object still finds it non-null.
        try {
            if (mHugeCache != null) {
                mHugeCache.close();
            }
        } catch (IOException e) {
            CommonUtils.printStackTrace(TAG, e);
        }
    }

    @Override
    public long getCacheSize() {
        // Opens the cache if needed; reports 0 when it cannot be opened.
        if (mHugeCache == null && !init()) {
            return 0;
        }

        return mHugeCache.size();
    }

    @Override
    public boolean has(String key) {
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "has key is null");
            return false;
        }

        // Unlike read, this does not call init, so it returns false until some other call has
        // opened the cache.
        if (mHugeCache == null) {
            return false;
        }

        CacheEntity cacheEntity = readFromHuge(key);
        if (cacheEntity == null) {
            return false;
        } else {
            // Only entries whose metadata starts with "t" count as present. The data stream is
            // closed at once because the caller only gets the boolean.
            boolean isIntegrity = cacheEntity.isIntegrity();
            cacheEntity.closeCacheData();
            return isIntegrity;
        }
    }

    @Override
    public CacheEntity read(String key) {
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "read key is null");
            return null;
        } else {
            if (mHugeCache == null && !init()) {
                return null;
            }

            return readFromHuge(key);
        }
    }

    /**
     * Returns null on a cache miss or on any handled failure. The data stream stays open inside
     * the returned entity for the caller to close, while the metadata stream is always closed
     * here.
     */
    private CacheEntity readFromHuge(String key) {
        CacheEntity cacheEntity = null;
        // Read the entry from cache.
        InputStream metaIn = null;

        try {
            DiskLruCache.Snapshot snapshot = mHugeCache.get(key);
            if (snapshot == null) {
                return null;
            } else {
                // Value 0 is wrapped so that mark and reset work on the cached file without
                // holding it all in memory.
                BufferedInputStream bin = new BufferedInputStream(snapshot.getInputStream(0)) {
                    @Override
                    public synchronized void mark(int readLimit) {
                        // Caps the mark limit at the current buffer length, so marking never makes
                        // the stream grow its buffer.
                        if (buf != null && readLimit > buf.length) {
                            readLimit = buf.length;
                        }
                        super.mark(readLimit);
                    }

                    @Override
                    public synchronized void reset() throws IOException {
                        // With no mark set, reset rewinds to the start of the entry. It clears the
                        // buffer state, closes the underlying stream, and swaps in a fresh stream
                        // from a new snapshot of the same key instead of throwing. If the key is
                        // gone by then, the closed stream is kept.
                        if (markpos == -1) {
                            pos = 0;
                            count = 0;
                            marklimit = 0;
                            markpos = 0;

                            if (in != null) {
                                in.close();
                            }

                            DiskLruCache.Snapshot snapshot = mHugeCache.get(key);
                            if (snapshot != null) {
                                in = snapshot.getInputStream(0);
                            }
                        } else {
                            super.reset();
                        }
                    }
                };
                long metaFileLen = snapshot.getLength(1);
                metaIn = snapshot.getInputStream(1);

                // An empty or missing metadata value means no flag was committed, so the entry is
                // reported as incomplete with no extra data.
                if (metaFileLen > 0) {
                    if (metaIn == null) {
                        cacheEntity = new CacheEntityImpl(bin, null, snapshot.getLength(0), false);
                    } else {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(metaIn));
                        String answer = reader.readLine();
                        boolean integrity = TRUE.equals(answer);
                        if (answer == null) {
                            cacheEntity = new CacheEntityImpl(bin, null, snapshot.getLength(0), false);
                        } else {
                            // Bytes left after the flag line and its newline. Example: "t\nabc" is
                            // 5 bytes, so 5 − 1 − 1 = 3 and the second line "abc" becomes
                            // extraData, while "t\n" leaves 0 and extraData stays null.
                            long metaLen = metaFileLen - answer.getBytes().length - 1;
                            String readLine = reader.readLine();
                            byte[] extraData = null;
                            if (metaLen > 0) {
                                if (!TextUtils.isEmpty(readLine)) {
                                    // Only the text up to the next line break becomes extraData,
                                    // converted back to bytes with the platform charset.
                                    extraData = readLine.getBytes();
                                }

                                cacheEntity = new CacheEntityImpl(bin, extraData, snapshot.getLength(0), integrity);
                            } else {
                                cacheEntity = new CacheEntityImpl(bin, null, snapshot.getLength(0), integrity);
                            }
                        }
                    }
                } else {
                    cacheEntity = new CacheEntityImpl(bin, null, snapshot.getLength(0), false);
                }
            }
        } catch (IOException e) {
            CommonUtils.printStackTrace(TAG, e);
        } catch (IllegalStateException e) {
            // An IllegalStateException wipes the whole cache and reopens it empty with the same
            // parameters; the read then returns null.
            try {
                mHugeCache.delete();
                File dir = mHugeCache.getDirectory();
                mHugeCache = DiskLruCache.open(dir, mHugeCache.appVersion, mHugeCache.valueCount,
                        mHugeCache.getMaxSize());
            } catch (Throwable th) {
                th.printStackTrace();
                CommonUtils.printStackTrace(TAG, th);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException is rethrown unless the running mode equals 4, in which
            // case it is only logged and the read returns null.
            if (Doraemon.getRunningMode() != 4) {
                throw e;
            }
            CommonUtils.printStackTrace(TAG, e);
        } finally {
            try {
                if (metaIn != null) {
                    metaIn.close();
                }
            } catch (Throwable e) {
                CommonUtils.printStackTrace(TAG, e);
            }
        }
        return cacheEntity;
    }

    @Override
    public boolean wirteHuge(String key, long totalSzie, InputStream dataStream, boolean append, byte[] metaData) {
        try {
            mKeyLock.lock(key);
            return wirteHugeLocked(key, totalSzie, dataStream, append, metaData);
        } finally {
            mKeyLock.unlock(key);
        }
    }

    /**
     * Variant that passes the expected total size to the editor's stream and derives the flag from
     * the caller's append argument instead of from end-of-stream.
     */
    private boolean wirteHugeLocked(String key, long totalSize, InputStream dataStream, boolean append, byte[] metaData) {
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "wirteHuge key is null");
            return false;
        }

        if (mHugeCache == null && !init()) {
            return false;
        }

        DiskLruCache.Editor editor = null;
        OutputStream os = null;
        boolean ioFailed = false;
        try {
            editor = mHugeCache.edit(key);
            if (editor == null) {
                return false;
            }
            // With a null stream, only the metadata value is written and committed.
            if (dataStream != null) {
                os = null;
                byte[] buf = ByteArrayPool.getBuf(16 * 1024);
                // Here the mode argument is always 3 and totalSize is passed through.
                os = editor.newOutputStream(0, 3, totalSize);
                int rSize = 0;
                while (true) {
                    if ((rSize = dataStream.read(buf)) != -1) {
                        os.write(buf, 0, rSize);
                    } else {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ioFailed = true;
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (editor != null) {
                OutputStream metaOs = null;
                try {
                    metaOs = editor.newOutputStream(1, 1, 0);
                    // The flag is "t" only when append is true and no IOException occurred while
                    // copying.
                    if (append && !ioFailed) {
                        metaOs.write(TRUE.getBytes());
                    } else {
                        metaOs.write(FALSE.getBytes());
                    }

                    metaOs.write('\n');
                    if (metaData != null && metaData.length > 0) {
                        metaOs.write(metaData, 0, metaData.length);
                    }

                    editor.commit();
                } catch (Throwable th) {
                    th.printStackTrace();
                    // Any failure while writing metadata or committing makes the method return
                    // false.
                    ioFailed = true;
                } finally {
                    if (metaOs != null) {
                        try {
                            metaOs.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }
            }
        }

        return !ioFailed;
    }

    @Override
    public boolean remove(String key) {
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "remove key is null");
            return false;
        }

        if (this.mHugeCache == null && !this.init()) {
            return false;
        } else {
            boolean removed;
            try {
                // Taking the key lock keeps a removal from interleaving with a write to the same
                // key.
                this.mKeyLock.lock(key);
                removed = this.mHugeCache.remove(key);
            } catch (Throwable e) {
                CommonUtils.printStackTrace(TAG, e);
                return false;
            } finally {
                this.mKeyLock.unlock(key);
            }

            return removed;
        }
    }
}
