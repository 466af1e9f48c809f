/*
 * A two-level string cache of the PERMANENT_DISK type: a concurrent map in memory in front of the
 * privacy_sentry preferences, reached through CacheUtils. store writes both levels, lookup fills
 * the map from disk on a memory miss, and evict clears both levels. A null value is kept as
 * NULL_VALUE and turned back into null on read.
 */
package com.alibaba.android.dingtalkbase.secaop.cache;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CacheStore2;
import unnamed.Pair3;

public class DiskCache extends CacheStore2<String> {

    public final Map<String, String> entries;

    public DiskCache() {
        super(PrivacyCacheType.PERMANENT_DISK);
        this.entries = new ConcurrentHashMap<>();
    }

    @Override
    public void store(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            final String cacheValue = value != null ? value : CacheUtils.NULL_VALUE;
            // 1. write to memory
            this.entries.put(key, cacheValue);
            // 2. write to disk
            final Pair3<Boolean, String> cache = CacheUtils.readCache(key, "");
            final boolean exist = Boolean.TRUE.equals(cache.first);
            // Skips the preference write when the disk already holds the same value.
            if (!exist || !cacheValue.equals(cache.second)) {
                CacheUtils.writeCache(key, cacheValue);
            }
        }
    }

    @Override
    public Pair3<Boolean, String> lookup(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return new Pair3<>(false, value);
        }
        // 1. read memory
        if (this.entries.containsKey(key)) {
            final String cache = this.entries.get(key);
            return new Pair3<>(true, CacheUtils.NULL_VALUE.equals(cache) ? null : cache);
        }
        // 2. read disk
        final Pair3<Boolean, String> cacheResult = CacheUtils.readCache(key, value);
        if (Boolean.TRUE.equals(cacheResult.first)) {
            final String cache = cacheResult.second;
            if (cache != null) {
                this.entries.put(key, cache);
            }
            // Returns (true, null) for the null marker, and otherwise the disk pair as read.
            return CacheUtils.NULL_VALUE.equals(cache) ? new Pair3<>(true, null) : cacheResult;
        }
        // On a disk miss the caller's value comes back with false, and nothing is cached.
        return cacheResult;
    }

    @Override
    public void evict(String key) {
        if (!TextUtils.isEmpty(key)) {
            // 1. remove cache from memory
            this.entries.remove(key);
            // 2. remove cache from disk
            final Pair3<Boolean, String> cacheResult = CacheUtils.readCache(key, "");
            // Any result not explicitly FALSE counts as present, so removeKey runs whenever the
            // read reports the key.
            final boolean exist = !Boolean.FALSE.equals(cacheResult.first);
            if (exist) {
                CacheUtils.removeCache(key);
            }
        }
    }
}
