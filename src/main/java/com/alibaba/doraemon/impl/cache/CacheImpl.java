/*
 * Stores cached byte values on disk in two tiers: a BlockCache for small values written whole from
 * byte arrays, and a DiskLruCache for values streamed in whole or appended. Both tiers are opened
 * lazily by init(), either on external storage or, as a fallback, in the app's internal cache
 * directory, with sizes taken from the filesystem capacity and the configured factors. Reads try
 * the block cache first and then the stream tier. Streamed entries keep two files: the data, and a
 * record holding a complete/incomplete flag line followed by the caller's header. Stream-tier
 * reads, writes and removes are serialised per key through a KeyLock.
 */
package com.alibaba.doraemon.impl.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.alibaba.core.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheCfg;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.KeyLock;
import com.taobao.cache.BlockCache;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

public class CacheImpl implements Cache, CacheCfg {
    private final String TAG = "Cache";

    /**
     * getCacheSize counts the block cache's file size only when it exceeds this many bytes.
     */
    private static final int CACHETRUNCATEDSIZE = 128;
    private static final String DEFAULT_DIR = "";

    //表述header中的juage
    private static final String TRUE = "t";
    private static final String FALSE = "f";

    private BlockCache mCache = null;
    private DiskLruCache mHugeCache = null;

    private Context mAppContext;
    private String mCacheDir = null;

    /**
     * A factor of 0 skips the external-storage branch of init() entirely.
     */
    private float mSdcardFactor = 1.0f;
    /**
     * A factor of 0 stops init() from falling back to the internal app cache directory.
     */
    private float mAppCacheFactor = 1.0f;
    /**
     * Multiplies the block cache size in init(); setCacheSizeExtendTimes keeps it between 1 and
     * MAX_EXTEND_TIMES.
     */
    private int mSizeExtendTimes = 1;
    private boolean mIsInternalCache = false;

    private  final int MAX_EXTEND_TIMES = 5;

    /**
     * init() divides the external filesystem's total bytes by this to get the base cache size
     * before the factor is applied.
     */
    private final int SDCARD_PROPORTION = 204;
    /**
     * The internal fallback divides its filesystem's total bytes by this, so it claims a smaller
     * share than the external branch.
     */
    private final int APPCACHE_PROPORTION = 512;

    private final int MIN_APPCACHE_CAPACITY = 5 * 1024 * 1024;
    private final int MIN_SDCARD_CAPACITY = 20 * 1024 * 1024;

    private final String CACHE_FILE = "chocolate.cache";

    private final long ROOT_CACHE_MAX_CACHE_SIZE = 1024 * 1024 * 1024; // 缓存上限1G

    /**
     * Serialises stream-tier work per key, so that a read, write, append or remove of one key does
     * not overlap another on the same key.
     */
    private KeyLock<String> mKeyLock = new KeyLock<String>();

    public CacheImpl(Context appContext) {
        this.mAppContext = appContext.getApplicationContext();
    }

    //初始化缓存空间
    private synchronized boolean init() {
        String cacheDir = this.mCacheDir;
        if (cacheDir == null) {
            cacheDir = DEFAULT_DIR;
        }

        //获取存储器的状态
        String storageState = null;
        try{
            storageState = Environment.getExternalStorageState();
        } catch (Exception e) {
            DoraemonLog.outLogError(TAG, CommonUtils.getStackMsg(e));
        }

        // The external branch runs only when storage reports mounted; a null state, for example
        // after the lookup threw, skips straight to the fallback.
        if (storageState != null && storageState.equals(Environment.MEDIA_MOUNTED)
                && mSdcardFactor != 0) {
            File dirFile = null;
            try {
                // The internal directory is used here only when three conditions all hold:
                // setInternalCache was called, the resource flag is "true", and the runtime switch
                // is on.
                if (mIsInternalCache && TextUtils.equals(mAppContext.getString(R.string.and_enable_internal_cache)
                        , "true") && DoraemonSwitch.isEnableInternalImageCache()) {
                    dirFile = mAppContext.getCacheDir();
                    DoraemonLog.i(TAG, "use internal cache");
                } else {
                    dirFile = mAppContext.getExternalCacheDir();
                }
            } catch (Throwable t) {
                DoraemonLog.outLogError(TAG, CommonUtils.getStackMsg(t));
            }
            String appPath = null;
            if (dirFile != null) {
                appPath = dirFile.getAbsolutePath();
            }
            // Falls back to the storage root when no app-specific directory could be resolved.
            if (TextUtils.isEmpty(appPath)) {
                appPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }

            long totalSize = 0;
            try {
                StatFs statFs = new StatFs(appPath);
                totalSize = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
                // Example: a 32 GiB volume (34359738368 bytes) with factor 1.0 gives 34359738368 /
                // 204 = 168430090 bytes. If StatFs throws, totalSize stays 0 and the floor below
                // raises it to MIN_SDCARD_CAPACITY.
                totalSize = (long) (totalSize * mSdcardFactor / SDCARD_PROPORTION);
            } catch (IllegalArgumentException e) {
                DoraemonLog.outLogError(TAG, CommonUtils.getStackMsg(e));
            } catch(NullPointerException e) {
                DoraemonLog.outLogError(TAG, CommonUtils.getStackMsg(e));
            }

            // 修订分配置内存空间
            if (totalSize < MIN_SDCARD_CAPACITY) {
                totalSize = MIN_SDCARD_CAPACITY;
            }

            //根据后台开关，做恢复cache可用空间限制
            if (DoraemonSwitch.isFeatureOpen("general", "restrict_default_cache_size_android", true) && TextUtils.isEmpty(cacheDir)) {
                totalSize = Math.min(totalSize, 214748364L);
            }

            //根据传入的倍数来设置缓存大小，若超过最大，则设置最大值
            long temp = totalSize * mSizeExtendTimes;
            long longTemp = temp > Integer.MAX_VALUE ? Integer.MAX_VALUE : temp;
            int tlSz = (int) longTemp;

            if (tlSz < MIN_APPCACHE_CAPACITY) {
                tlSz = MIN_APPCACHE_CAPACITY;
            }
            DoraemonLog.outLogDebug("TAG", CommonUtils.getAppendString("CacheImp.init1:["
                    ,cacheDir
                    ,"]totalSize=",totalSize
                    ,",tlSz=" ,tlSz
                    ," ,IsFixStatFNpe:",Boolean.TRUE));
            try {
                File ddir = new File(appPath, cacheDir);
                DoraemonLog.outLogDebug("TAG", CommonUtils.getAppendString("init dirFile=", ddir.getAbsolutePath()));

                // The block cache file lands in a per-process subfolder, and the stream tier gets
                // five times the unextended totalSize, for example 842150450 bytes for 168430090.
                mCache = openChocolate(tlSz, processIndependent(mAppContext, ddir.getAbsolutePath(), CACHE_FILE));
                mHugeCache = DiskLruCache.open(ddir, 1, 2, totalSize * 5);
            } catch (Throwable e) {
                DoraemonLog.outLogError(TAG, CommonUtils.getStackMsg(e));
            }
        }
        // Runs when either tier is still missing, including when external storage was unmounted or
        // the block above threw.
        if ((mCache == null || mHugeCache == null) && mAppCacheFactor != 0 && mAppContext.getCacheDir() != null) {

            String appPath = mAppContext.getCacheDir().getAbsolutePath();
            StatFs statFs = new StatFs(appPath);
            long totalSize = 0;
            try {
                totalSize = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
            } catch(Exception e){
                DoraemonLog.outLogError(TAG, CommonUtils.getStackMsg(e));
            }
            // Example: an 8 GiB internal volume (8589934592 bytes) with factor 1.0 gives
            // 8589934592 / 512 = 16777216 bytes. A StatFs failure leaves 0, which the floor raises
            // to MIN_APPCACHE_CAPACITY.
            totalSize = (long) (totalSize * mAppCacheFactor / APPCACHE_PROPORTION);
            if (totalSize < MIN_APPCACHE_CAPACITY) {
                totalSize = MIN_APPCACHE_CAPACITY;
            }
            //根据后台开关，做恢复cache可用空间限制
            if (DoraemonSwitch.isFeatureOpen("general", "restrict_default_cache_size_android", true) && TextUtils.isEmpty(cacheDir)) {
                totalSize = Math.min(totalSize, 214748364L);
            }
            int tlSz = (int) (mSizeExtendTimes * totalSize > Integer.MAX_VALUE ? Integer.MAX_VALUE : mSizeExtendTimes * totalSize);
            if(tlSz < MIN_APPCACHE_CAPACITY) {
                tlSz = MIN_APPCACHE_CAPACITY;
            }
            DoraemonLog.outLogDebug("TAG", CommonUtils.getAppendString("CacheImp.init2:["
                    , getClass().getName()
                    ,"]totalSize=", totalSize
                    , ",tlSz=", tlSz));
            try {
                // Closes whichever tier the external branch did manage to open, so that both tiers
                // end up together in the internal directory.
                if (mCache != null) {
                    mCache.close();
                    mCache = null;
                }
                if (mHugeCache != null) {
                    // mHugeCache is cleared before close so that it no longer refers to the closed
                    // cache even if close throws.
                    DiskLruCache opened = mHugeCache;
                    mHugeCache = null;
                    opened.close();
                }
                File dirFile = new File(appPath, cacheDir);
                DoraemonLog.outLogDebug("TAG", CommonUtils.getAppendString("init dirFile=", dirFile.getAbsolutePath()));
                mCache = openChocolate(tlSz, processIndependent(mAppContext, dirFile.getAbsolutePath(), CACHE_FILE));
                mHugeCache = DiskLruCache.open(dirFile, 1, 2, totalSize * 5);
            } catch (VerifyError e) {
                DoraemonLog.outLogError(TAG, CommonUtils.getStackMsg(e));
            } catch (IOException e) {
                DoraemonLog.outLogError(TAG, CommonUtils.getStackMsg(e));
            }
        }

        DoraemonLog.outLogDebug("TAG", CommonUtils.getAppendString("init mCache=" + mCache
                , " mHugeCache=" + mHugeCache));

        if (mCache == null || mHugeCache == null) {
            return false;
        }
        return true;
    }

    private BlockCache openChocolate(int totalCacheSize, String cacheDir) {
        return BlockCache.getInstance(cacheDir, totalCacheSize, false);
    }

    // 在多进程下 ，确保存储目录独享
    private String processIndependent(Context context, String dir, String fileName) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);

        if (mActivityManager == null)
            return new File(dir, fileName).getAbsolutePath();

        try {
            String currentProcessName = Doraemon.getCurrentProcessName();
            if (!TextUtils.isEmpty(currentProcessName)) {
                DoraemonLog.outLogError("TAG", "processIndependent Doraemon.getCurrentProcessName() is " + currentProcessName);
                return new File(new File(dir, currentProcessName), fileName).getAbsolutePath();
            } else {
                DoraemonLog.outLogError("TAG", "processIndependent Doraemon.getCurrentProcessName() is empty");
            }

            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = mActivityManager.getRunningAppProcesses();
            if (appProcessInfos != null && appProcessInfos.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
                    if (appProcess.pid == pid) {
                        return new File(new File(dir, appProcess.processName), fileName).getAbsolutePath();
                    }
                }
            }
        } catch (Throwable e) {
            DoraemonLog.outLogError(TAG, CommonUtils.getStackMsg(e));
        }

        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * Opens the stream-tier entry for key and returns it with its header and completeness flag. It
     * returns null when the entry is absent or unreadable. The returned entity owns the data
     * stream, while the header stream is always closed here.
     */
    private CacheEntity readFromHuge(String key) {
        InputStream headerStream = null;
        InputStream dataStream = null;
        try {
            DiskLruCache.Snapshot snapshot = mHugeCache.get(key);
            if (snapshot == null) {
                return null;
            }
            // The wrapped data stream caps mark limits at the current buffer length. When reset is
            // called with no mark, it reopens the entry's data file from the start instead of
            // failing.
            BufferedInputStream strem = new BufferedInputStream(snapshot.getInputStream(0)) {
                @Override
                public synchronized void mark(int readlimit) {
                    if (buf != null && readlimit > buf.length) {
                        readlimit = buf.length;
                    }
                    super.mark(readlimit);
                }
                @Override
                public synchronized void reset() throws IOException {
                    // 无有效标记时重新打开数据流，从头读取
                    if (markpos == -1) {
                        // Clearing the buffer state makes the next read pull from the freshly
                        // opened snapshot stream at offset 0.
                        pos = 0;
                        count = 0;
                        marklimit = 0;
                        markpos = 0;
                        if(in != null) {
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
            dataStream = strem;

            byte[] header = null;
            String judge = null;

            // Index 1 is the record written by the write methods: the flag line "t" or "f", a
            // newline, then the raw header bytes.
            long length = snapshot.getLength(1);
            headerStream = snapshot.getInputStream(1);
            if (length > 0 && headerStream != null) {
                BufferedReader read = new BufferedReader(new InputStreamReader(headerStream));
                judge = read.readLine();
                if (judge != null) {
                    // Subtracts the flag line and its newline. Example: a 12-byte record starting
                    // with "t" leaves 12 - 1 - 1 = 10 header bytes, so the second line is read as
                    // the header.
                    long headerLength = length - judge.getBytes().length - 1;
                    String strHeader = read.readLine();
                    if (headerLength > 0 && !TextUtils.isEmpty(strHeader)) {
                        header = strHeader.getBytes();
                    }
                }
            }

            // An entry counts as complete only when its flag line is exactly "t"; a missing or
            // empty record reads as incomplete.
            return new CacheEntityImpl(strem, header, snapshot.getLength(0), TRUE.equals(judge));
        } catch (IOException e) {
            CommonUtils.printStackTrace(TAG, e);
            // The data stream is closed only on failure; on success it passes to the returned
            // entity.
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (Throwable t) {
                    CommonUtils.printStackTrace(TAG, t);
                }
            }
            return null;
        } catch (IllegalStateException e2) {
            // Deletes the whole stream tier and reopens it in the same directory with the same
            // version, value count and size limit. The method then falls through to return null.
            try {
                mHugeCache.delete();
                File ddir = mHugeCache.getDirectory();
                mHugeCache = DiskLruCache.open(ddir, mHugeCache.appVersion, mHugeCache.valueCount,
                        mHugeCache.getMaxSize());
            } catch (Throwable e) {
                e.printStackTrace();
                CommonUtils.printStackTrace(TAG, e);
            }
        } catch (IllegalArgumentException e3) {
            // IllegalArgumentException is swallowed only in running mode 4 and rethrown in every
            // other mode.
            if (Doraemon.getRunningMode() == 4) {
                CommonUtils.printStackTrace(TAG, e3);
            } else {
                throw e3;
            }
        } finally {
            if (headerStream != null) {
                try {
                    headerStream.close();
                } catch (Throwable e) {
                    CommonUtils.printStackTrace(TAG, e);
                }
            }
        }
        return null;
    }

    /**
     * Copies a stream of known size into slot 0 with a 16 KiB pooled buffer, then always writes
     * the flag-and-header record and commits, even after a copy failure. It returns true only if
     * the copy finished. A null stream skips the data copy and still returns true.
     */
    private boolean wirteHugeLocked(String key, long size, InputStream stream, boolean juage, byte[] header) {
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "wirteHuge key is null");
            return false;
        }

        if (mHugeCache == null && !init()) {
            return false;
        }

        DiskLruCache.Editor edt = null;
        byte[] buff = ByteArrayPool.getBuf(16384);
        OutputStream output = null;
        boolean ret = false;
        OutputStream bitstream = null;
        try {
            edt = mHugeCache.edit(key);
            // A null editor is returned without committing anything; the finally block still
            // returns the pooled buffer.
            if (edt == null) {
                return false;
            }
            if (stream != null) {
                output = edt.newOutputStream(0, 3, size);
                int read;
                while ((read = stream.read(buff)) != -1) {
                    output.write(buff, 0, read);
                }
            }
            ret = true;
        } catch (IOException e) {
            // 写入失败的条目标记为不完整
            juage = false;
            CommonUtils.printStackTrace(TAG, e);
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    CommonUtils.printStackTrace(TAG, e);
                }
            }

            ByteArrayPool.returnBuf(buff);

            if (edt != null) {
                try {
                    // The record is written after the data stream is flushed and closed, so the
                    // commit sees both files finished.
                    bitstream = edt.newOutputStream(1, 1, 0);
                    if (juage) {
                        bitstream.write(TRUE.getBytes());
                    } else {
                        bitstream.write(FALSE.getBytes());
                    }
                    bitstream.write('\n');
                    if (header != null && header.length > 0) {
                        bitstream.write(header, 0, header.length);
                    }
                    edt.commit();
                } catch (Throwable e) {
                    CommonUtils.printStackTrace(TAG, e);
                } finally {
                    if (bitstream != null) {
                        try {
                            bitstream.close();
                        } catch (IOException e) {
                            CommonUtils.printStackTrace(TAG, e);
                        } catch (Throwable e) {
                            CommonUtils.printStackTrace(TAG, e);
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Streams data into slot 0 using a 32 KiB pooled buffer, opening the slot with mode 2 when
     * appending and 1 otherwise. The entry is flagged complete and the method returns true only
     * when the source reached end of stream (read == -1). A -255 read or an IOException leaves
     * read at another value, so the entry is committed flagged "f" and false is returned.
     */
    private boolean wirteHugeLocked(String key, InputStream stream, byte[] header, boolean juage) {
        if (mHugeCache == null && !init()) {
            return false;
        }

        DiskLruCache.Editor edt = null;
        byte[] buff = ByteArrayPool.getBuf(1024 * 32);
        OutputStream output = null;
        int read = 0;
        OutputStream bitstream = null;

        try {
            edt = mHugeCache.edit(key);
            if (edt != null) {
                output = edt.newOutputStream(0, juage ? 2 : 1, 0);
                // -255 表示数据流被中断
                while ((read = stream.read(buff)) != -1) {
                    if (read == -255) {
                        break;
                    }
                    output.write(buff, 0, read);
                }
            }
        } catch (IOException e) {
            CommonUtils.printStackTrace(TAG, e);
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    CommonUtils.printStackTrace(TAG, e);
                }
            }

            // The pooled buffer goes back before the record is written, whatever happened during
            // the copy.
            ByteArrayPool.returnBuf(buff);

            if (edt != null) {
                try {
                    bitstream = edt.newOutputStream(1, 1, 0);
                    if (read == -1) {
                        bitstream.write(TRUE.getBytes());
                    } else {
                        bitstream.write(FALSE.getBytes());
                    }
                    bitstream.write('\n');
                    if (header != null && header.length > 0) {
                        bitstream.write(header, 0, header.length);
                    }
                    edt.commit();
                } catch (IOException e) {
                    CommonUtils.printStackTrace(TAG, e);
                } finally {
                    if (bitstream != null) {
                        try {
                            bitstream.close();
                        } catch (IOException e) {
                            CommonUtils.printStackTrace(TAG, e);
                        }
                    }
                }
            }
        }

        if (read == -1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean write(String key, byte[] value, byte[] header) {
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "wirte key is null");
            return false;
        }
        boolean ret = false;
        try {
            if (mCache == null && !init()) {
                return false;
            }
            return mCache.putWithDescription(key, value, header);
        } catch (Exception ex) {
            try {
                Thread.sleep(50);
            } catch (Throwable e) {

            }

            if (mCache == null && !init()) {
                return ret;
            }

            ret = mCache.putWithDescription(key, value, header);
        }
        return ret;
    }

    @Override
    public boolean write(String key, byte[] value, int valueLen, byte[] header) {
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "wirte key is null");
            return false;
        }
        boolean ret = false;
        try {
            if (mCache == null && !init()) {
                return false;
            }
            return mCache.putWithLength(key, value, valueLen, header);
        } catch (Exception ex) {
            try {
                Thread.sleep(50);
            } catch (Throwable e) {
            }

            if (mCache == null && !init()) {
                return ret;
            }

            ret = mCache.putWithLength(key, value, valueLen, header);
        }
        return ret;
    }

    @Override
    public boolean wirteHuge(String key, InputStream ism, byte[] header) {
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "wirteHuge key is null");
            return false;
        }
        boolean ret = false;
        try {
            mKeyLock.lock(key);
            ret = wirteHugeLocked(key, ism, header, false);
        } finally {
            mKeyLock.unlock(key);
        }

        return ret;
    }

    @Override
    public boolean wirteHuge(String key, long size, InputStream ism, boolean juage, byte[] header) {
        boolean ret = false;
        try {
            mKeyLock.lock(key);
            ret = wirteHugeLocked(key, size, ism, juage, header);
        } finally {
            mKeyLock.unlock(key);
        }

        return ret;
    }

    @Override
    public CacheEntity read(String key) {
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "read key is null");
            return null;
        }

        // Initialises when either tier is missing, so a half-open state triggers another init()
        // before any lookup.
        if ((mCache != null && mHugeCache != null) || init()) {
            BlockCache.ReadResult res = mCache.get(key);
            if (res != null) {
                return new CacheEntityImpl(res.data, res.description);
            }

            // Only the stream-tier lookup runs under the key lock; the block-cache hit above
            // returns without locking.
            try {
                mKeyLock.lock(key);
                return readFromHuge(key);
            } finally {
                mKeyLock.unlock(key);
            }
        }
        return null;
    }

    @Override
    public long getCacheSize() {
        long cacheSize = 0; //总缓存占用空间
        // Example: a block cache file of 100 bytes is ignored, while 4096 bytes are added to the
        // stream tier's size.
        if ((mCache != null && mHugeCache != null) || init()) {
            long keysSize = mCache.fileSize();
            if (keysSize > CACHETRUNCATEDSIZE)
                cacheSize += keysSize;
            cacheSize += mHugeCache.size();
        }

        return cacheSize;
    }

    @Override
    public boolean clear() {
        if ((mCache == null || mHugeCache == null) && !init()) {
            return false;
        }

        // Empties the stream tier by deleting its directory and reopening it with the same
        // parameters. The result reflects only the block cache clear, and a reopen failure is just
        // logged.
        try {
            mHugeCache.delete();
            File ddir = mHugeCache.getDirectory();
            mHugeCache = DiskLruCache.open(ddir, mHugeCache.appVersion, mHugeCache.valueCount,
                    mHugeCache.getMaxSize());
        } catch (IOException e) {
            CommonUtils.printStackTrace(TAG, e);
        }
        return mCache.clear();
    }

    @Override
    public boolean has(String key) {
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "has key is null");
            return false;
        }

        boolean ret = false;
        if ((mCache != null && mHugeCache != null) || init()) {
            // A block-cache hit is enough. Otherwise the entry must exist in the stream tier and
            // be flagged complete, and the opened data stream is closed right away.
            if (mCache.contains(key, 0)) {
                ret = true;
            } else {
                CacheEntity entity = readFromHuge(key);
                if (entity == null) {
                    ret = false;
                } else {
                    ret = entity.isIntegrity();
                    entity.closeCacheData();
                }
            }
        }

        return ret;
    }

    @Override
    public boolean remove(String key) {
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "remove key is null");
            return false;
        }

        if ((mCache == null || mHugeCache == null) && !init()) {
            return false;
        }

        // The result is true when either tier removed the key. The block cache removal runs
        // outside the key lock, and the stream-tier removal runs inside it.
        boolean ret = mCache.remove(key);

        try {
            mKeyLock.lock(key);
            ret = mHugeCache.remove(key) || ret;
        } catch (Throwable t) {
            CommonUtils.printStackTrace(TAG, t);
        } finally {
            mKeyLock.unlock(key);
        }

        return ret;
    }

    @Override
    public void close() {
        if (mCache != null) {
            mCache.close();
        }
        try {
            if (mHugeCache != null) {
                mHugeCache.close();
            }
        } catch (IOException e) {
            CommonUtils.printStackTrace(TAG, e);
        }
    }

    @Override
    public void setSdcardFactor(float factor) {
        this.mSdcardFactor = factor;
    }

    @Override
    public void setAppCacheFactor(float factor) {
        this.mAppCacheFactor = factor;
    }

    @Override
    public void setCacheDir(String cacheDir) {
        this.mCacheDir = cacheDir;
    }

    @Override
    public void setCacheSizeExtendTimes(int times) {
        // Clamps the multiplier to 1..MAX_EXTEND_TIMES, for example 0 becomes 1 and 9 becomes 5.
        // It only affects sizes computed by a later init().
        if(times < 1) {
            times = 1;
        }
        mSizeExtendTimes = (times > MAX_EXTEND_TIMES) ? MAX_EXTEND_TIMES : times;
    }

    @Override
    public void setInternalCache() {
        mIsInternalCache = true;
    }

    @Override
    public boolean appendHuge(String name, InputStream ism, byte[] header) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            mKeyLock.lock(name);
            return wirteHugeLocked(name, ism, header, true);
        } finally {
            mKeyLock.unlock(name);
        }
    }
}
