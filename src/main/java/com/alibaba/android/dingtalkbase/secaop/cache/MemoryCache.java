/*
 * A cache of the MEMORY type backed by a HashMap. Every access synchronizes on that map, so
 * callers on several threads share one consistent view.
 */
package com.alibaba.android.dingtalkbase.secaop.cache;

import java.util.HashMap;
import java.util.Map;

import unnamed.CacheStore2;
import unnamed.Pair3;

public class MemoryCache<T> extends CacheStore2<T> {

    public final Map<String, T> entries;

    public MemoryCache() {
        super(PrivacyCacheType.MEMORY);
        this.entries = new HashMap<>();
    }

    @Override
    public void store(String key, T value) {
        synchronized (this.entries) {
            this.entries.put(key, value);
        }
    }

    @Override
    public Pair3<Boolean, T> lookup(String key, T value) {
        synchronized (this.entries) {
            // containsKey, not a null check, decides a hit, so a stored null returns (true, null).
            // A miss returns the caller's value with false.
            if (this.entries.containsKey(key)) {
                final T cache = this.entries.get(key);
                return new Pair3<>(true, cache);
            }
            return new Pair3<>(false, value);
        }
    }

    @Override
    public void evict(String key) {
        synchronized (this.entries) {
            this.entries.remove(key);
        }
    }
}
