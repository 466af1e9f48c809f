/*
 * Process-wide store of per-media-id data shared by the thumbnail dispatchers: an LRU map from id
 * to thumbnail path capped at 500 entries, and a map from id to a last-modify date. The singleton
 * is created lazily with double-checked locking on a volatile field. Date reads and writes lock
 * the date map itself. Ids and dates of 0 or less are never stored, and 0 is returned to mean
 * none.
 */
package com.alibaba.doraemon.impl.request;

import android.util.LongSparseArray;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.LruCache;

public class ThumbUrlCache {
    private static volatile ThumbUrlCache mInstance = null;

    public static ThumbUrlCache getInstance() {
        if (mInstance == null) {
            synchronized (ThumbUrlCache.class) {
                if (mInstance == null) {
                    mInstance = new ThumbUrlCache();
                }
            }
        }
        return mInstance;
    }

    final LongSparseArray<Long> mThumbUriDateInfo;

    private LruCache<Long, String> mUrlCache;

    private ThumbUrlCache() {
        mThumbUriDateInfo = new LongSparseArray<Long>();
        mUrlCache = new LruCache<Long, String>(500);
    }

    public String get(long id) {
        return mUrlCache.get(id);
    }

    public long getThumbUriDateInfo(long mid) {
        if (mid <= 0) {
            return 0;
        }

        long ret = 0;
        synchronized (mThumbUriDateInfo) {
            Long thumbDateInfo = mThumbUriDateInfo.get(mid);

            if (thumbDateInfo == null || thumbDateInfo <= 0) {
                Doraemon.getRunningMode();
                return 0;
            }

            ret = thumbDateInfo.longValue();
        }
        return ret;
    }

    /**
     * Null urls are dropped, so callers store "" to remember a miss.
     */
    public void put(long id, String url) {
        if (url != null) {
            mUrlCache.put(id, url);
        }
    }

    public void putThumbUriDateInfo(long mid, long thumbDateInfo) {
        if (mid <= 0 || thumbDateInfo <= 0) {
            return;
        }

        synchronized (mThumbUriDateInfo) {
            mThumbUriDateInfo.put(mid, thumbDateInfo);
        }
    }
}
