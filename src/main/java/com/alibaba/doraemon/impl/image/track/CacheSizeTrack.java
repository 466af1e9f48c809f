/*
 * Records how much space a named cache uses and flags when it looks cleared since the previous
 * check. In the main process only, trackCacheSize reads the size saved last time and the current
 * size on a low-priority background thread. It then posts a statistics commit to the main looper 5
 * seconds later and saves the current size in SharedPreferences for the next comparison. The
 * statistic is registered lazily before each commit until one registration succeeds, and reporting
 * failures are swallowed.
 */
package com.alibaba.doraemon.impl.image.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * 缓存占用空间大小统计
 */
public class CacheSizeTrack {
    private static final String MODULE = "Cache";
    private static final String MODULE_POINT = "CacheSize";

    /**
     * 1 MiB (1,048,576 bytes) is the level below which a cache counts as emptied; 100 MiB
     * (104,857,600 bytes) marks the clear of a large cache.
     */
    private static final long EMPTY_CACHE_LIMIT = 1 * 1024 * 1024;
    private static final long HIGH_CACHE_LIMIT = 100 * 1024 * 1024;

    private static final String CACHE_NAME = "cache_name";
    private static final String CACHE_SIZE = "cache_size";
    private static final String CLEAR = "clear";
    private static final String CLEAR_100M = "clear_100M";

    /** 用于记录缓存大小的文件名 */
    private static final String SHARE_FILE_NAME = "cache_size_statistic";
    /**
     * Set only after a successful register call, so a failed or skipped registration is tried
     * again before the next commit.
     */
    private static volatile boolean isRegistered = false;

    /**
     * The booleans are sent as string dimensions; a missing statistics artifact or an empty name
     * sends nothing, and any Throwable is only printed.
     */
    private static void commit(final String cacheName, final long cacheSize, final boolean isClear, final boolean clear100M) {
        try {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                if (TextUtils.isEmpty(cacheName)) return;
                DimensionValueSet dimensions = DimensionValueSet.create();
                dimensions.setValue(CACHE_NAME, cacheName);
                dimensions.setValue(CLEAR, String.valueOf(isClear));
                dimensions.setValue(CLEAR_100M, String.valueOf(clear100M));
                MeasureValueSet values = MeasureValueSet.create();
                values.setValue(CACHE_SIZE, cacheSize);
                statistics.commit(MODULE, MODULE_POINT, dimensions, values);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回线程组
     *
     * @return 线程组
     */
    private static com.alibaba.doraemon.threadpool.Thread getDoraemonThread() {
        // Each call sets the same group name, a group concurrency of 1 and low priority on the
        // artifact before returning it.
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group("cache_size_statistic");
        thread.setGroupConcurrents(1);
        thread.setPriority(Priority.LOW);
        return thread;
    }

    /**
     * 获取之前统计的缓存大小
     *
     * @param cacheName 缓存的名字
     * @return 之前统计的缓存大小，返回Integer.MIN_VALUE表示没有统计过
     */
    private static long getLastCacheSize(String cacheName) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            // Integer.MIN_VALUE widened to long marks a name never tracked; being negative it can
            // never pass the 1 MiB test, so a first run reports clear=false.
            return sharedPreferences.getLong(cacheName, Integer.MIN_VALUE);
        }
        return Integer.MIN_VALUE;
    }

    /**
     * 获取用于存放缓存统计的sharepreference
     *
     * @return sharepreference，可能为空
     */
    private static SharedPreferences getSharedPreferences() {
        Context context = Doraemon.getContext();
        if (context != null) {
            return context.getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE);
        }
        return null;
    }

    private static void register() {
        if (!isRegistered) {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                try {
                    MeasureSet measureSet = MeasureSet.create();
                    measureSet.addMeasure(CACHE_SIZE);
                    DimensionSet dimensionSet = DimensionSet.create();
                    dimensionSet.addDimension(CACHE_NAME);
                    dimensionSet.addDimension(CLEAR);
                    dimensionSet.addDimension(CLEAR_100M);
                    statistics.register(MODULE, MODULE_POINT, dimensionSet, measureSet);
                    isRegistered = true;
                } catch (Throwable e) {
                    // NO-OP
                }
            }
        }
    }

    /**
     * 获取当前缓存大小信息并保存（会和之前的信息进行对比判断是否需要统计）
     *
     * @param cacheName 缓存的名字
     * @param cache     缓存对象
     */
    public static void trackCacheSize(final String cacheName, final Cache cache) {
        // Null caches, empty names and other processes are ignored, so only the main process reads
        // and writes the saved sizes.
        if (cache == null || TextUtils.isEmpty(cacheName) || !Doraemon.isMainProcess()) return;

        getDoraemonThread().start(new Runnable() {
            @Override
            public void run() {
                // Saved keys are lower-cased, so names differing only in case share one saved
                // size, while the commit still reports the name as given.
                final long lastSize = getLastCacheSize(cacheName.toLowerCase());
                // Both sizes are captured before the delayed task is posted, so the write below
                // cannot change this comparison.
                final long currentSize = cache.getCacheSize();
                // 延迟5秒在UI线程中进行统计
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        register();
                        // Counts as cleared only when the cache was at least 1 MiB, is now under 1
                        // MiB and shrank. Example: last 150 MiB and now 200 KiB gives clear=true
                        // and clear_100M=true; last 50 MiB and now 200 KiB gives clear=true and
                        // clear_100M=false; last 500 KiB and now 0 gives clear=false.
                        if (lastSize >= EMPTY_CACHE_LIMIT && currentSize < EMPTY_CACHE_LIMIT && currentSize < lastSize) {
                            // 缓存被清空
                            commit(cacheName, currentSize, true, lastSize > HIGH_CACHE_LIMIT);
                        } else {
                            commit(cacheName, currentSize, false, false);
                        }
                    }
                }, 5 * 1000);

                // 保存缓存大小到sp中（会在下次统计时与本次进行对比）
                SharedPreferences sharedPreferences = getSharedPreferences();
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong(cacheName.toLowerCase(), currentSize);
                    // commit() writes synchronously on this background thread, so the new size is
                    // stored before the task ends.
                    editor.commit();
                }
            }
        });
    }
}
