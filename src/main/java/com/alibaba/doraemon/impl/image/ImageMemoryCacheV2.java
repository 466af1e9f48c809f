/*
 * Keeps decoded images in memory under a byte budget, together with a second, smaller budget for
 * encoded image bytes. Decoded bitmaps are held as reference-counted BitmapReference objects. They
 * are indexed by url and display mode in mBitmapPool and ordered from least to most recently used
 * in mBitmapArray. hireBitmap raises a count, and remandBitmap either lowers it or inserts a new
 * entry, which may trigger trimBitmapPool to evict unreferenced entries from the head of the list.
 * Evicted drawables are not recycled at once but parked in a 100-entry soft-reference LRU, from
 * which hireBitmap can revive them before that cache evicts and recycles them. Encoded bytes
 * follow a simpler insertion-ordered path through fillBytes2Cache and trimImageBytes, and
 * low-memory callbacks, forceGC and forceRemove shrink or clear both stores.
 */
package com.alibaba.doraemon.impl.image;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.util.SparseArray;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.ImageMemoryStatus;
import com.alibaba.doraemon.image.RecycleBitmapDrawable;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.impl.image.ImageMemoryCache.ImageBytes;
import com.alibaba.doraemon.impl.image.ImageMemoryCache.RefKey;
import com.alibaba.doraemon.impl.image.track.DoraemonTrack;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.laiwang.photokit.nativecode.Bitmaps;

import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ObjectPools;

public class ImageMemoryCacheV2 implements MemoryCacheClientWrap {
    /**
     * Holds drawables demoted by trimBitmapPool. Because sizeOf counts every entry as 1, the
     * maximum given at construction is an entry count, not bytes. Keys come from the shared
     * CacheKey pool and go back to it when an entry is evicted for space.
     */
    public static class SoftLruCache extends LruCache<CacheKey, SoftReference<BitmapDrawable>> {
        private ObjectPools.SizedPool<CacheKey> mCacheKeyPool;

        public SoftLruCache(ObjectPools.SizedPool<CacheKey> cacheKeyPool, int maxSize) {
            super(maxSize);
            mCacheKeyPool = cacheKeyPool;
        }

        /**
         * Returning null means a miss in get() yields null instead of creating a value.
         */
        @Override
        public SoftReference<BitmapDrawable> create(CacheKey key) {
            return null;
        }

        @Override
        public void entryRemoved(boolean evicted, @NonNull CacheKey key, @NonNull SoftReference<BitmapDrawable> oldValue, @Nullable SoftReference<BitmapDrawable> newValue) {
            // Only evictions for space recycle the bitmap and return the key to the pool. Explicit
            // remove() calls do not recycle, which lets hireBitmapFromWeakReference hand the
            // drawable back to the strong pool.
            if (evicted && oldValue != null) {
                final BitmapDrawable drawable = oldValue.get();
                if (mCacheKeyPool != null) {
                    mCacheKeyPool.release(key);
                }
                if (drawable != null && drawable.getBitmap() != null) {
                    drawable.getBitmap().recycle();
                }
            } else if (oldValue != null && newValue != null) {
                remove(key);
                put(key, newValue);
            }
        }

        @Override
        public int sizeOf(CacheKey key, SoftReference<BitmapDrawable> value) {
            return 1;
        }
    }

    private static final String TAG = "ImageMemoryCacheV2";
    private static final long SIZE_MB = 1024 * 1024;
    /**
     * Compared with cpuinfo_max_freq, which the kernel reports in kHz, so 1,500,000 kHz is the 1.5
     * GHz of the comment; at or below it the constructor lowers mPiexlThreshold.
     */
    private static final long CPU_HZ_THRESHOLD = 1500 * 1000; //1.5G Hz
    /**
     * In MB, compared with ActivityManager.getMemoryClass(); only a memory class above it replaces
     * the starting bitmap budget.
     */
    public static long LOW_MACHINE_MEMORY = 65; // low machine memory
    /**
     * Byte budget for decoded bitmaps, recalculated by each constructor call; it is static, so
     * every instance shares and overwrites it.
     */
    public static long mMaxMemory = 10 * SIZE_MB;//max memory

    /**
     * Sum of mMemorySize of the references charged to the bitmap budget, updated under the
     * ImageMemoryCacheV2.class lock.
     */
    private long mMemeoryOccupy = 0;//memory occupy
    /**
     * Byte budget for cached encoded bytes, clamped by the constructor to between 4 MB and 10 MB.
     */
    public static long mMaxMemory2 = 5 * SIZE_MB;//max memory
    /**
     * Sum of the sizes of the buffers held in mImageBytesArray.
     */
    private long mMemeoryOccupy2 = 0;//memory occupy
    /**
     * Lookup by url; mImageBytesArray holds the same ImageBytes in insertion order, and
     * trimImageBytes drops them from the front.
     */
    private Map<String, ImageBytes> mBitmapBytesPool = new HashMap<String, ImageBytes>();
    private List<ImageBytes> mImageBytesArray = new LinkedList<ImageBytes>();
    private Handler mHandler;
    /**
     * Images with this many pixels or more are not kept as bytes; 640000 pixels is 800 x 800,
     * lowered to 90000, which is 300 x 300, on slower CPUs.
     */
    private long mPiexlThreshold = 640000;


    /**
     * Upper cap on mMaxMemory whatever the device reports.
     */
    private final static long MAX_MEMORY_CACHE_SIZE = 35 * SIZE_MB;

    /**
     * Maps url to display mode to reference; after cloneBitmap several keys point at the same
     * BitmapReference. The constructor swaps in a ConcurrentHashMap when either optimization
     * switch is on.
     */
    private Map<String, SparseArray<BitmapReference>> mBitmapPool = new HashMap<String, SparseArray<BitmapReference>>(); //bitmap pool

    /**
     * Least recently used at the head; hires move a reference to the tail, and trimBitmapPool
     * evicts from the head.
     */
    private List<BitmapReference> mBitmapArray = Collections.synchronizedList(new LinkedList<BitmapReference>()); //instant bitmap referrence array
    private ImageMemoryStateListener mStateListener;
    private long mLastCheckedStamp;
    // keys that forceRemove could not find in the cache
    private Map<String, Long> mDirtyedCacheKeyMap = new ConcurrentHashMap<String, Long>();


    /**
     * Makes newUrl an alias of the BitmapReference stored for oldUrl in the same display mode, so
     * both keys share one bitmap, one reference count and one memory charge. Nothing happens when
     * newUrl already has that mode, when oldUrl has no entries, or when its entry is cleared or
     * lacks a drawable.
     */
    @Override
    public void cloneBitmap(String newUrl, String oldUrl, int displayMode) {
        if (TextUtils.isEmpty(newUrl) || TextUtils.isEmpty(oldUrl)) {
            return;
        }

        SparseArray<BitmapReference> oldBitmapRefs = mBitmapPool.get(newUrl);
        if (oldBitmapRefs != null && oldBitmapRefs.get(displayMode) != null) {
            DoraemonLog.d(TAG, "cloneBitmap " + " newKey=" + newUrl + " is existed!!");
            return;
        }
        oldBitmapRefs = mBitmapPool.get(oldUrl);
        if (oldBitmapRefs == null || oldBitmapRefs.size() <= 0) {
            DoraemonLog.d(TAG, "cloneBitmap " + " oldKey=" + oldUrl + " has not bitmapDrawable!!");
            return;
        }

        try {
            BitmapReference ref = oldBitmapRefs.get(displayMode);
            if (ref != null && !ref.mIsRecycled && ref.mBitmapDrawable != null) {
                SparseArray<BitmapReference> refs = mBitmapPool.get(newUrl);
                if (refs == null) {
                    refs = new SparseArray<BitmapReference>();
                    mBitmapPool.put(newUrl, refs);
                }
                // Recording the alias on the reference lets clear() later remove it from
                // mBitmapPool along with the original key.
                ref.addKeyRef(newUrl, displayMode);
                refs.put(displayMode, ref);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives both budgets from the device. With a memory class of 256 MB and a larger heap limit,
     * mMaxMemory becomes 256 MB, is at least 64 MB so is divided by 5 to about 51 MB, then capped
     * at 35 MB; mMaxMemory2 becomes 256 x 128 KB = 32 MB, capped at 10 MB. With a memory class of
     * 48 MB, the current mMaxMemory (10 MB initially) is kept, is below 32 MB and so becomes 6 MB,
     * while mMaxMemory2 is 48 x 128 KB = 6 MB.
     */
    public ImageMemoryCacheV2(Context context) {
        // Lets the cache react to system memory pressure through LowMemoryListener.
        context.getApplicationContext().registerComponentCallbacks(new LowMemoryListener());
        mHandler = new Handler(Looper.getMainLooper());
        // 如果开启了视频cd优化或者开了bitmap复用优化
        if (DoraemonSwitch.isVideoThumbOpt() || DoraemonSwitch.isImageMemoryBitmapPoolOpt()) {
            mBitmapPool = new ConcurrentHashMap<String, SparseArray<BitmapReference>>();
        }

        DoraemonTrack.sIsMemOpt = true;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            int memoryClass = am.getMemoryClass();// in MB
            if (memoryClass != 0) {
                if (memoryClass > LOW_MACHINE_MEMORY) {
                    mMaxMemory = memoryClass * SIZE_MB;
                }
                // memoryClass MB divided by 8, in bytes.
                mMaxMemory2 = memoryClass * 128 * 1024;
            }
            long jvmMaxMemory = Runtime.getRuntime().maxMemory(); //in Bytes

            // Runtime.maxMemory() is the heap limit, so the budget never starts above what the VM
            // allows.
            mMaxMemory = Math.min(mMaxMemory, jvmMaxMemory);
            if (mMaxMemory < 32 * SIZE_MB) {
                mMaxMemory = 6 * SIZE_MB;
            } else if (mMaxMemory < 64 * SIZE_MB) {
                mMaxMemory = 10 * SIZE_MB;
            } else {
                mMaxMemory = mMaxMemory / 5;
            }
            // 限制一下bitmap内存最大不超过35M
            mMaxMemory = Math.min(mMaxMemory, MAX_MEMORY_CACHE_SIZE);

            mMaxMemory2 = Math.min(10 * SIZE_MB, mMaxMemory2);
            if (mMaxMemory2 < 4 * SIZE_MB) {
                mMaxMemory2 = 4 * SIZE_MB;
            }
            String cpuMaxFreq = getMaxCpuFreq();
            long maxFreq = 0;
            if (!TextUtils.isEmpty(cpuMaxFreq)) {
                try {
                    maxFreq = Long.parseLong(cpuMaxFreq);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            DoraemonLog.d(TAG, "cpu HZ =>>>>>" + maxFreq);
            // A read or parse failure leaves maxFreq at 0, so such devices are treated as slow
            // too.
            if (maxFreq <= CPU_HZ_THRESHOLD) {
                mPiexlThreshold = 900 * 100;
            }
        }
    }

    /**
     * Maps system memory signals onto the trims. onLowMemory and the moderate and complete trim
     * levels drop every unreferenced bitmap and all cached bytes. The running-critical and
     * background levels call forceGC(0.5f) to cut total usage to half of the bitmap budget plus
     * current bytes. Other levels do nothing.
     */
    public class LowMemoryListener implements ComponentCallbacks2 {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
            // A target of 0 means trimming never stops early, but bitmaps with a non-zero count
            // still stay.
            trimBitmapPool(0, null);
            trimImageBytes(0);
        }

        @Override
        public void onTrimMemory(int level) {
            switch (level) {
                case TRIM_MEMORY_RUNNING_CRITICAL: // 15
                case TRIM_MEMORY_BACKGROUND: // 40
                    forceGC(0.5f);
                    break;
                case TRIM_MEMORY_MODERATE: // 60
                case TRIM_MEMORY_COMPLETE: // 80
                    trimBitmapPool(0, null);
                    trimImageBytes(0);
                    break;
            }
        }
    }

    ;

    /**
     * Walks mBitmapArray from the least recently used end and evicts entries whose count is 0 and
     * which are not stored under key. It stops once mMemeoryOccupy drops below maxSize, which is
     * clamped to 0 through mMaxMemory. With 12 MB charged and maxSize 10 MB, evicting an idle 3 MB
     * reference leaves 9 MB and the next pass stops. Evicted drawables move to the soft cache
     * instead of being recycled, and the listener hears onMemoryOverflow if pinned bitmaps keep
     * the total above mMaxMemory.
     */
    private synchronized void trimBitmapPool(long maxSize, String key) {
        if (maxSize < 0) {
            maxSize = 0;
        }

        if (maxSize > mMaxMemory) {
            maxSize = mMaxMemory;
        }

        synchronized (mBitmapArray) {
            final long startTime = SystemClock.elapsedRealtime();
            Iterator<BitmapReference> iterator = mBitmapArray.iterator();
            while (iterator.hasNext()) {
                BitmapReference ref = iterator.next();
                // Checked before each entry, so the loop ends as soon as usage is strictly below
                // the target.
                if (mMemeoryOccupy < maxSize) {
                    break;
                }
                // key shields the other display modes and aliases of the url that remandBitmap is
                // inserting.
                if (ref.mCount == 0 && !hasKey(ref, key)) {
                    synchronized (ImageMemoryCacheV2.class) {
                        mMemeoryOccupy -= ref.mMemorySize;
                    }
                    if (ref != null && ref.mRefKeyList != null && ref.mRefKeyList.size() > 0 && ref.mBitmapDrawable != null) {
                        for (RefKey refKey : ref.mRefKeyList) {
                            if (refKey == null) {
                                continue;
                            }
                            final String innerKey = refKey.mKey;
                            if (innerKey != null) {
                                // Each alias gets its own soft-cache entry pointing at the same
                                // drawable; hireBitmapFromWeakReference removes the siblings when
                                // one of them is revived.
                                final CacheKey softCacheKey = getCacheKey(innerKey, refKey.mDisplayMode);
                                mBitmapDrawableSoftCacheMap.put(softCacheKey, new SoftReference<BitmapDrawable>(ref.mBitmapDrawable));
                            }
                        }
                    }
                    // Nulled before clear() so that clear() skips recycling the bitmap the soft
                    // cache now holds.
                    ref.mBitmapDrawable = null;
                    // Removed through the iterator first; clear() then drops the reference from
                    // mBitmapPool under every key, and recycleBitmapRef returns the object to the
                    // free list.
                    iterator.remove();
                    ref.clear();
                    recycleBitmapRef(ref);
                }
            }
            final long endTime = SystemClock.elapsedRealtime();
            if (DoraemonSwitch.isDebugLogEnable()) {
                DoraemonLog.outLogError(TAG, "ImageMemoryCacheV2 gc take:" + (endTime - startTime) + "ms");
            }

        }
        if (mStateListener != null && mMemeoryOccupy > mMaxMemory) {
            mStateListener.onMemoryOverflow(mMaxMemory, mMemeoryOccupy);
        }


    }


    /**
     * Drops cached byte buffers oldest first until mMemeoryOccupy2 is below maxSize, clamped to 0
     * through mMaxMemory2; reads never refresh an entry's position. Each dropped buffer is closed,
     * so a buffer obtained from getBitmapByteBuffer can become closed after a trim. Requires a
     * listener set through setStateListener.
     */
    private synchronized void trimImageBytes(long maxSize) {
        if (maxSize < 0) {
            maxSize = 0;
        }

        if (maxSize > mMaxMemory2) {
            maxSize = mMaxMemory2;
        }
        Iterator<ImageBytes> iterator = mImageBytesArray.iterator();
        while (iterator.hasNext()) {
            ImageBytes ref = iterator.next();
            if (mMemeoryOccupy2 < maxSize) {
                break;
            }
            // Size is read before the buffer is closed and nulled, so the amount subtracted and
            // reported matches what fillBytes2Cache added.
            mMemeoryOccupy2 -= ref.mByteBuffer.size();
            iterator.remove();
            mBitmapBytesPool.remove(ref.mUrl);
            mStateListener.onImageBytesReleased(ref.mUrl, ref.mByteBuffer.size());
            ref.mPiexls = 0;
            if (!ref.mByteBuffer.isClosed()) {
                ref.mByteBuffer.close();
            }
            ref.mByteBuffer = null;
            ref.mUrl = null;
        }
    }

    @Override
    public void setStateListener(ImageMemoryStateListener listener) {
        mStateListener = listener;
    }

    @Override
    public long getBitmapMemorySize() {
        return mMemeoryOccupy;
    }

    @Override
    public long getMaxMemorySize() {
        return mMaxMemory;
    }

    @Override
    public long getMemorySize() {
        return mMemeoryOccupy + mMemeoryOccupy2;
    }

    /**
     * Lists one BitmapStatus per key, so a bitmap shared through cloneBitmap appears once per
     * alias with its full size, while mBitmapsSize adds each reference only once.
     */
    @Override
    public synchronized ImageMemoryStatus dumpMemoryInfo() {
        ImageMemoryStatus status = new ImageMemoryStatus();
        status.mBitmapStatus = new ArrayList<ImageMemoryStatus.BitmapStatus>();
        for (BitmapReference bitmapRef : mBitmapArray) {
            if (bitmapRef.mRefKeyList.size() > 0) {
                for (RefKey key : bitmapRef.mRefKeyList) {
                    ImageMemoryStatus.BitmapStatus bitmapStatus = new ImageMemoryStatus.BitmapStatus();
                    bitmapStatus.mUrl = key.mKey;
                    bitmapStatus.mDisplayMode = key.mDisplayMode;
                    bitmapStatus.mSize = bitmapRef.mMemorySize;
                    status.mBitmapStatus.add(bitmapStatus);
                }
            }
            status.mBitmapsSize += bitmapRef.mMemorySize;
        }

        status.mImageBytesStatus = new ArrayList<ImageMemoryStatus.ImageBytesStatus>();
        for (ImageBytes bytes : mImageBytesArray) {
            ImageMemoryStatus.ImageBytesStatus bytesStatus = new ImageMemoryStatus.ImageBytesStatus();
            bytesStatus.mSize = bytes.mByteBuffer.size();
            bytesStatus.mUrl = bytes.mUrl;
            status.mImageBytesSize += bytesStatus.mSize;
            status.mImageBytesStatus.add(bytesStatus);
        }
        return status;
    }

    /**
     * Caches an encoded buffer only when the url is new and the image has fewer than
     * mPiexlThreshold pixels; otherwise the buffer is neither stored nor closed here and stays
     * with the caller. Once stored, the cache closes it on trim or forceRemove. With the default
     * 640000 threshold, a 1000 x 1000 image of 1000000 pixels is skipped. If the new total passes
     * mMaxMemory2, the oldest buffers, possibly this one, are dropped until usage is under budget.
     */
    @Override
    public synchronized void fillBytes2Cache(String url, PooledByteBuffer byteBuffer, long piexls) {
        if (TextUtils.isEmpty(url) || byteBuffer == null || byteBuffer.isClosed()) {
            return;
        }

        if (mBitmapBytesPool.containsKey(url)) {
            return;
        }

        ImageBytes imageBytes = new ImageBytes();
        imageBytes.mUrl = url;
        imageBytes.mByteBuffer = byteBuffer;
        imageBytes.mPiexls = piexls;

        if (piexls < mPiexlThreshold) {
            mBitmapBytesPool.put(url, imageBytes);
            mImageBytesArray.add(imageBytes);
            mMemeoryOccupy2 += imageBytes.mByteBuffer.size();
            mStateListener.onImageBytesFilled(url, byteBuffer.size());
            if (mMemeoryOccupy2 > mMaxMemory2) {
                trimImageBytes(mMaxMemory2);
            }
        }
    }

    @Override
    public synchronized ImageBytes getBitmapBytes(String url) {
        return mBitmapBytesPool.get(url);
    }

    /**
     * Returns the cached buffer itself, still owned by the cache, or null if absent or already
     * closed.
     */
    @Override
    public PooledByteBuffer getBitmapByteBuffer(String url) {
        final ImageBytes imageBytes = getBitmapBytes(url);
        if (imageBytes != null && imageBytes.mByteBuffer != null && !imageBytes.mByteBuffer.isClosed()) {
            return imageBytes.mByteBuffer;
        } else {
            return null;
        }
    }

    @Override
    public synchronized boolean hasBitmapBytes(String url) {
        ImageBytes ref = mBitmapBytesPool.get(url);
        return ref != null;
    }

    /**
     * Shrinks total usage to multipleValue times the sum of mMaxMemory and current byte usage,
     * trimming bitmaps first and bytes only if that is not enough; a non-positive factor uses the
     * unscaled sum. With a 35 MB budget, 30 MB of bitmaps, 4 MB of bytes and factor 0.5, the limit
     * is 19.5 MB and the overage 14.5 MB, so bitmaps are trimmed toward 15.5 MB.
     */
    @Override
    public void forceGC(float multipleValue) {
        long thresholdValue = mMaxMemory + mMemeoryOccupy2;
        if (multipleValue > 0) {
            thresholdValue = (long) (thresholdValue * multipleValue);
        }
        long threshold = mMemeoryOccupy + mMemeoryOccupy2 - thresholdValue;
        // Usage exactly at the limit still triggers a trim.
        if (threshold >= 0) {
            long maxSize = 0;
            maxSize = (mMemeoryOccupy - threshold) > 0 ? (mMemeoryOccupy - threshold) : 0;
            trimBitmapPool(maxSize, null);
            // Recomputed because trimBitmapPool frees less than asked when referenced bitmaps
            // block it; bytes then absorb the remaining overage.
            threshold = mMemeoryOccupy + mMemeoryOccupy2 - thresholdValue;
            if (threshold >= 0) {
                maxSize = (mMemeoryOccupy2 - threshold) > 0 ? (mMemeoryOccupy2 - threshold) : 0;
                trimImageBytes(maxSize);
            }
        }
    }

    /**
     * Same two-stage trim against an absolute limit; a negative maxSize means mMaxMemory plus
     * current byte usage, so the overage is just the bitmaps above their own budget. A limit of 20
     * MB with 18 MB of bitmaps and 5 MB of bytes gives an overage of 3 MB and a bitmap target of
     * 15 MB.
     */
    @Override
    public void forceGC(long maxSize) {
        if (maxSize < 0) {
            maxSize = mMaxMemory + mMemeoryOccupy2;
        }
        long threshold = mMemeoryOccupy + mMemeoryOccupy2 - maxSize;
        if (threshold >= 0) {
            long size = 0;
            size = (mMemeoryOccupy - threshold) > 0 ? (mMemeoryOccupy - threshold) : 0;
            trimBitmapPool(size, null);
            threshold = mMemeoryOccupy + mMemeoryOccupy2 - maxSize;
            if (threshold >= 0) {
                size = (mMemeoryOccupy2 - threshold) > 0 ? (mMemeoryOccupy2 - threshold) : 0;
                trimImageBytes(size);
            }
        }
    }


    /**
     * Acts only when the video thumbnail switch is on. Drops and closes the url's cached bytes,
     * then recycles every bitmap stored under the url without consulting its reference count, so a
     * hired drawable is recycled too. When no bitmap is found, the url is remembered in
     * mDirtyedCacheKeyMap, so the next remandBitmap for it discards the drawable instead of
     * caching it.
     */
    @Override
    public synchronized void forceRemove(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        if (!DoraemonSwitch.isVideoThumbOpt()) {
            return;
        }
        // 移除bytes
        ImageBytes bytes = mBitmapBytesPool.remove(cacheKey);
        if (bytes != null) {
            mMemeoryOccupy2 -= bytes.mByteBuffer.size();
            mImageBytesArray.remove(bytes);
            mStateListener.onImageBytesReleased(bytes.mUrl, bytes.mByteBuffer.size());
            bytes.mPiexls = 0;
            if (!bytes.mByteBuffer.isClosed()) {
                bytes.mByteBuffer.close();
            }
            bytes.mByteBuffer = null;
            bytes.mUrl = null;
        }

        // 移除bitmap
        SparseArray<BitmapReference> bitmapRefs = mBitmapPool.remove(cacheKey);
        if (bitmapRefs == null || bitmapRefs.size() == 0) {
            mDirtyedCacheKeyMap.put(cacheKey, SystemClock.elapsedRealtime());
            DoraemonLog.outLogError(TAG, "forceRemove not hit cache, cache key :" + cacheKey);
            return;
        }

        if (bitmapRefs.size() > 0) {
            int size = bitmapRefs.size();
            // 将该bitmap资源分别从bitmap集合中移除，并回收
            for (int i = 0; i < size; ++i) {
                BitmapReference ref = bitmapRefs.valueAt(i);
                if (ref != null && ref.mRefKeyList != null && ref.mRefKeyList.size() > 0 && ref.mBitmapDrawable != null) {
                    for (RefKey refKey : ref.mRefKeyList) {
                        if (refKey == null) {
                            continue;
                        }
                        final String innerKey = refKey.mKey;
                        if (innerKey != null) {
                            // Soft-cache copies under any alias would otherwise let
                            // hireBitmapFromWeakReference revive a bitmap that is recycled just
                            // below.
                            removeDirtyCache(innerKey, refKey.mDisplayMode);
                        }
                    }
                }

                // A reference already cleared is skipped, so it is neither uncharged nor put on
                // the free list again.
                if (ref != null && !ref.mIsRecycled) {
                    synchronized (ImageMemoryCacheV2.class) {
                        mMemeoryOccupy -= ref.mMemorySize;
                    }
                    mBitmapArray.remove(ref);
                    // clear() removes the reference under every alias, not only cacheKey, and
                    // recycles the bitmap because mBitmapDrawable is still set.
                    ref.clear();
                    recycleBitmapRef(ref);
                }
            }
        }
    }

    /**
     * True when any RefKey of ref names key; a null or empty key never matches, so trims without a
     * key shield nothing.
     */
    private boolean hasKey(BitmapReference ref, String key) {
        boolean contain = false;
        if (ref != null && ref.mRefKeyList != null && !TextUtils.isEmpty(key)) {
            for (RefKey refKey : ref.mRefKeyList) {
                if (refKey != null && TextUtils.equals(refKey.mKey, key)) {
                    contain = true;
                    break;
                }
            }
        }
        return contain;
    }

    /**
     * Reusable CacheKey objects, shared by getCacheKey lookups and the soft cache's stored keys.
     */
    private ObjectPools.SizedPool<CacheKey> mCacheKeyPool = new ObjectPools.SizedPool<>(100);
    /**
     * Capped at 100 entries; entries evicted past that have their bitmap recycled.
     */
    private SoftLruCache mBitmapDrawableSoftCacheMap = new SoftLruCache(mCacheKeyPool, 100);

    // 从软引用里面复用bitmap出来
    private BitmapDrawable hireBitmapFromWeakReference(String url, int displayMode, StatModel tracker) {
        // Revives a drawable parked by trimBitmapPool. The soft entry is removed whether or not
        // its referent survived, and a live bitmap is re-inserted through remandBitmap and then
        // hired, leaving it with a count of 1 at the tail of mBitmapArray.
        final CacheKey c = getCacheKey(url, displayMode);
        SoftReference<BitmapDrawable> softReference = mBitmapDrawableSoftCacheMap.get(c);
        BitmapDrawable bitmapDrawable = null;
        if (softReference != null) {
            bitmapDrawable = softReference.get();
            mBitmapDrawableSoftCacheMap.remove(c);
        }
        if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
            // Other aliases of the same drawable are removed too; snapshot() iterates a copy, so
            // removing inside the loop is allowed, and explicit removal does not recycle.
            for (Map.Entry<CacheKey, SoftReference<BitmapDrawable>> entry : mBitmapDrawableSoftCacheMap.snapshot().entrySet()) {
                if (entry.getValue() != null && entry.getValue().get() == bitmapDrawable) {
                    mBitmapDrawableSoftCacheMap.remove(entry.getKey());
                }
            }
            // If url is in mDirtyedCacheKeyMap, remandBitmap discards instead of inserting, the
            // lookup below finds nothing, and the drawable is still returned without a counted
            // reference.
            remandBitmap(url, displayMode, bitmapDrawable);
            SparseArray<BitmapReference> bitmapRefs = mBitmapPool.get(url);
            if (bitmapRefs != null) {
                BitmapReference ref = bitmapRefs.get(displayMode);
                if (ref != null && isBitmapAlive(ref)) {
                    ref.mCount++;
                    if (mBitmapArray.remove(ref)) {
                        mBitmapArray.add(ref);
                    }
                }
            }
        } else {
            bitmapDrawable = null;
        }
        // Only the lookup key is returned to the pool; the key stored in the soft cache is a
        // different object.
        mCacheKeyPool.release(c);
        if (bitmapDrawable != null && tracker != null) {
            tracker.hireFrom = 2; // from the soft reference cache
        }
        return bitmapDrawable;
    }

    /**
     * Live means the reference is not cleared and its drawable still holds an unrecycled bitmap; a
     * bitmap recycled outside this class fails the check even though mIsRecycled is false.
     */
    private boolean isBitmapAlive(BitmapReference ref) {
        boolean alive = false;
        if (ref != null && !ref.mIsRecycled) {
            BitmapDrawable d = ref.mBitmapDrawable;
            if (d != null) {
                try {
                    Bitmap b = d.getBitmap();
                    if (b != null && !b.isRecycled()) {
                        alive = true;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    alive = false;
                }
            }
        }
        return alive;
    }

    @Override
    public BitmapDrawable hireBitmap(String url, int displayMode) {
        return hireBitmap(url, displayMode, null);
    }

    /**
     * Checks the strong pool first; a live hit gains a reference and moves to the most recently
     * used end. A dead entry is dropped and its size uncharged: for a reference emptied by clear()
     * that size is already 0, while for a bitmap recycled elsewhere it frees the full amount.
     * Misses fall back to the soft cache. Each successful hire is matched by a remandBitmap call,
     * which lowers the count and makes the entry trimmable again.
     */
    @Override
    public BitmapDrawable hireBitmap(String url, int displayMode, StatModel tracker) {
        SparseArray<BitmapReference> bitmapRefs = mBitmapPool.get(url);
        if (bitmapRefs != null) {
            BitmapReference ref = bitmapRefs.get(displayMode);
            if (ref != null && isBitmapAlive(ref)) {
                if (tracker != null) {
                    tracker.hireFrom = 1; // from the strong reference pool
                }
                ref.mCount++;
                // Re-adding only after a successful remove keeps the reference from appearing
                // twice in the list.
                if (mBitmapArray.remove(ref)) {
                    mBitmapArray.add(ref);
                }

                if (tracker != null) {
                    tracker.hireFrom = 1;
                }
                return ref.mBitmapDrawable;
            } else if (ref != null) {
                bitmapRefs.remove(displayMode);
                mBitmapArray.remove(ref);
                synchronized (ImageMemoryCacheV2.class) {
                    mMemeoryOccupy -= ref.mMemorySize;
                }
            }
        }
        // 检验是否有缓存好的bitmap需要返回
        final BitmapDrawable bd = hireBitmapFromWeakReference(url, displayMode, tracker);
        if (bd != null) {
            if (tracker != null) {
                tracker.hireFrom = 2;
            }
            return bd;
        }
        return null;
    }

    /**
     * Key of the soft cache, equal by url and display mode. Instances are pooled and mutable, so
     * one must not be changed or released while the soft cache still holds it.
     */
    public static final class CacheKey {
        public String mKey;
        public int mDisplayMode;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CacheKey)) {
                return false;
            }
            CacheKey cacheKey = (CacheKey) o;
            if (mDisplayMode != cacheKey.mDisplayMode) {
                return false;
            }
            return Objects.equals(mKey, cacheKey.mKey);
        }

        @Override
        public int hashCode() {
            int result = mKey != null ? mKey.hashCode() : 0;
            result = 31 * result + mDisplayMode;
            return result;
        }
    }

    /**
     * Fills a pooled key, or a new one if the pool is empty; the caller decides whether it goes
     * back to the pool or stays in the soft cache.
     */
    @NonNull
    private CacheKey getCacheKey(String url, int displayMode) {
        CacheKey key = null;
        final ObjectPools.SizedPool<CacheKey> keyPool = mCacheKeyPool;
        if (keyPool != null) {
            key = keyPool.acquire();
        }
        if (key == null) {
            key = new CacheKey();
        }
        key.mKey = url;
        key.mDisplayMode = displayMode;
        return key;
    }

    /**
     * Checks only the mIsRecycled flag, not whether the bitmap was recycled elsewhere, so it can
     * answer true where hireBitmap would miss. A flagged reference is removed without touching
     * mMemeoryOccupy, because clear(), the only place that sets the flag, already zeroed its size.
     */
    @Override
    public boolean hasBitmap(String url, int displayMode) {
        SparseArray<BitmapReference> bitmapRefs = mBitmapPool.get(url);
        if (bitmapRefs == null) {
            return false;
        }
        BitmapReference ref = bitmapRefs.get(displayMode);
        if (ref != null && !ref.mIsRecycled) {
            return true;
        }
        if (ref != null) {
            bitmapRefs.remove(displayMode);
            mBitmapArray.remove(ref);
        }

        return false;
    }

    /**
     * Gives a hired drawable back or adds a new one. A live reference with a count above 0 is
     * decremented and, on reaching 0, its animation stops; it stays cached and becomes trimmable.
     * A reference already at 0 is left as is and the argument ignored, and a cleared one is
     * dropped. Otherwise a new reference with count 0 is created, charged, and appended as most
     * recently used, with a trim first if the budget is exceeded. Requires a non-null drawable and
     * a listener.
     */
    @Override
    public void remandBitmap(String url, int displayMode, BitmapDrawable bitmapDrawable) {

        // A url that forceRemove could not find is discarded once here, together with its
        // soft-cache entry, rather than cached.
        if (mDirtyedCacheKeyMap != null && DoraemonSwitch.isVideoThumbOpt() && mDirtyedCacheKeyMap.containsKey(url)) {
            mDirtyedCacheKeyMap.remove(url);
            DoraemonLog.e(TAG, "forceRemove remandBitmap dirtyed cache key :" + url);
            removeDirtyCache(url, displayMode);
            return;
        }
        SparseArray<BitmapReference> bitmapRefs = mBitmapPool.get(url);
        if (bitmapRefs == null) {
            bitmapRefs = new SparseArray<BitmapReference>();
            mBitmapPool.put(url, bitmapRefs);
        }

        BitmapReference ref = bitmapRefs.get(displayMode);
        if (ref != null && (!ref.mIsRecycled) && (ref.mCount > 0)) {
            if ((--ref.mCount) == 0) {
                if (ref.mBitmapDrawable instanceof Animatable) {
                    final Animatable gifDrawable = (Animatable) ref.mBitmapDrawable;
                    gifDrawable.stop();
                }
            }
            return;
        }


        if (ref != null) {
            if (ref.mIsRecycled) {
                bitmapRefs.remove(displayMode);
                mBitmapArray.remove(ref);
            }
            return;
        }

        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            ref = obtainBitmapRef(url, bitmapDrawable, displayMode);
        } else {
            DoraemonLog.w("ImageMagician", "add a recycled bitmap " + url);
            return;
        }

        long occupy = 0;
        synchronized (ImageMemoryCacheV2.class) {
            occupy = (mMemeoryOccupy += ref.mMemorySize);
        }

        // The new size is already charged, so the trim evicts other idle entries to make room;
        // passing url keeps the url's other modes and aliases.
        if (occupy > mMaxMemory) {
            trimBitmapPool(mMaxMemory, url);
            trimImageBytes(mMaxMemory2);
        }

        mStateListener.onAllocateBitmap(url + " " + displayMode, ref.mMemorySize);

        // Inserted after the trim, so the new reference itself cannot be evicted by it.
        bitmapRefs.put(displayMode, ref);
        mBitmapArray.add(ref);
    }


    /**
     * Singly linked free list of cleared references chained through mNext, at most MAX_POOL_SIZE
     * long and guarded by mPoolLock.
     */
    private BitmapReference sPool;
    private int sPoolSize;
    private static final int MAX_POOL_SIZE = 50;
    private final Object mPoolLock = new Object();

    /**
     * The unlocked null check only skips the lock when the list looks empty; the second check
     * inside the lock decides whether a pooled object is taken.
     */
    private BitmapReference obtainBitmapRef(String url, BitmapDrawable bitmap, int displayMode) {
        BitmapReference ref = null;
        if (sPool != null) {
            synchronized (mPoolLock) {
                if (sPool != null) {
                    ref = sPool;
                    sPool = ref.mNext;
                    ref.init(url, bitmap, displayMode);
                    sPoolSize--;
                    return ref;
                }
            }
        }
        return new BitmapReference().init(url, bitmap, displayMode);
    }

    /**
     * References beyond the limit are left to the garbage collector. Callers clear() first, since
     * init resets only the fields it sets and appends to mRefKeyList.
     */
    private void recycleBitmapRef(BitmapReference ref) {
        if (sPoolSize < MAX_POOL_SIZE) {
            synchronized (mPoolLock) {
                ref.mNext = sPool;
                sPool = ref;
                sPoolSize++;
            }
        }
    }

    /**
     * One decoded drawable with its byte size, hire count and every url and display mode it is
     * stored under; mNext links it into the free list while unused.
     */
    public class BitmapReference {
        public long mMemorySize;//current occupy size
        public int mCount = 0;//reference count
        public boolean mIsRecycled = false;

        public BitmapDrawable mBitmapDrawable;
        public List<RefKey> mRefKeyList = new ArrayList<RefKey>();
        BitmapReference mNext;

        /**
         * Expects a drawable with a non-null bitmap and an empty mRefKeyList; the size is
         * Bitmap.getByteCount(), so a 100 x 100 ARGB_8888 bitmap is charged 40000 bytes.
         */
        public BitmapReference init(String url, BitmapDrawable bitmapDrawable, int displayMode) {
            mNext = null;
            mCount = 0;
            mBitmapDrawable = bitmapDrawable;
            mMemorySize = bitmapDrawable.getBitmap().getByteCount();
            mIsRecycled = false;
            final RefKey ref = new RefKey();
            ref.mKey = url;
            ref.mDisplayMode = displayMode;
            mRefKeyList.add(ref);
            return this;
        }

        /**
         * Removes the reference from mBitmapPool under every key, dropping a url's map when its
         * last mode goes, and reports one release under the first key. It then recycles the bitmap
         * unless mBitmapDrawable was already nulled, as trimBitmapPool does to keep it for the
         * soft cache. mMemorySize ends at 0, so later subtractions of it change nothing.
         */
        public void clear() {
            if (mRefKeyList.size() > 0) {
                for (RefKey key : mRefKeyList) {
                    if (key == null) {
                        continue;
                    }
                    SparseArray<BitmapReference> mapRef = mBitmapPool.get(key.mKey);
                    if (mapRef != null) {
                        mapRef.remove(key.mDisplayMode);
                        if (mapRef.size() == 0) {
                            mBitmapPool.remove(key.mKey);
                        }
                    }
                }
                final RefKey firstKey = mRefKeyList.get(0);
                mStateListener.onReleaseBitmap(firstKey.mKey + " " + firstKey.mDisplayMode, mMemorySize);
            }

            mIsRecycled = true;
            if (mBitmapDrawable != null) {
                if (mBitmapDrawable instanceof RecycleBitmapDrawable) {
                    ((RecycleBitmapDrawable) mBitmapDrawable).recycle();
                } else {
                    Bitmap bitmap = mBitmapDrawable.getBitmap();
                    if (bitmap != null) {
                        Bitmaps.recycleBitmap(bitmap);
                    }
                }
            }

            mBitmapDrawable = null;
            mRefKeyList.clear();
            mMemorySize = 0;
            mNext = null;
        }

        /**
         * Refuses to alias a cleared reference, so no url comes to point at a recycled bitmap.
         */
        public void addKeyRef(String innerKey, int displayMode) {
            if (!mIsRecycled && mBitmapDrawable != null) {
                final RefKey key = new RefKey();
                key.mKey = innerKey;
                key.mDisplayMode = displayMode;
                mRefKeyList.add(key);
            } else {
                Log.w(TAG, "BitmapReference addKeyRef key=" + innerKey + " displayMode=" + displayMode + " failed !!"
                        + "\nBitmapReference mIsRecycled=" + mIsRecycled + " mBitmapDrawable=" + mBitmapDrawable);
            }

        }
    }


    /**
     * Reads the first CPU's maximum frequency from sysfs as text up to the first newline; any
     * failure returns the empty string, which the constructor treats as 0.
     */
    private String getMaxCpuFreq() {
        String result = "";
        byte[] buf = null;
        try {
            FileInputStream fis = new FileInputStream("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            StringBuilder stringBuilder = new StringBuilder();
            // The pooled buffer is returned in finally whether the read succeeds or not.
            buf = ByteArrayPool.getBuf(24);

            while (fis.read(buf) != -1) {
                stringBuilder.append(new String(buf));
            }

            fis.close();
            result = stringBuilder.toString();
            int endIndex = result.indexOf('\n');
            if (endIndex == -1) {
                endIndex = result.length();
            }
            result = result.substring(0, endIndex);

        } catch (Throwable e) {
            CommonUtils.printStackTrace(TAG, e);
        } finally {
            if (buf != null) {
                ByteArrayPool.returnBuf(buf);
            }
        }
        return result;
    }

    /**
     * Drops the soft-cache entry for the url and mode without recycling its bitmap; the temporary
     * lookup key goes straight back to the pool.
     */
    private void removeDirtyCache(String dirtyedKey, int displayMode) {
        final CacheKey softCacheKey = getCacheKey(dirtyedKey, displayMode);
        mBitmapDrawableSoftCacheMap.remove(softCacheKey);
        mCacheKeyPool.release(softCacheKey);
    }
}
