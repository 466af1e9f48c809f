/*
 * Carries two cache size limits for a stream, one for memory and one in total, which default to
 * 2000 and 5000 when the no-argument constructor is used.
 */
package com.alibaba.android.sync;

/**
 * <p>
 * 设置流缓存
 */
public final class SyncStreamCachePreference {

    /**
     * 200 * 10 evaluates to 2000.
     */
    public int maxMemoryCacheSize = 200 * 10;

   
    public int maxTotalCacheSize = 500 * 10;


    public SyncStreamCachePreference() {
        
    }

    /**
     * Both sizes are stored exactly as given, with no range check.
     */
    public SyncStreamCachePreference(int maxMemoryCacheSize, int maxTotalCacheSize) {
        this.maxMemoryCacheSize = maxMemoryCacheSize;
        this.maxTotalCacheSize = maxTotalCacheSize;
    }

    public int getMaxMemoryCacheSize() {
        return maxMemoryCacheSize;
    }

    public int getMaxTotalCacheSize() {
        return maxTotalCacheSize;
    }

    @Override
    public String toString() {
        return "SyncStreamCachePreference{" +
                "maxMemoryCacheSize=" + maxMemoryCacheSize +
                ",maxTotalCacheSize=" + maxTotalCacheSize + "}";
    }
}
