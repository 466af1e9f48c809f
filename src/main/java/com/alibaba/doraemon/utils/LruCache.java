package com.alibaba.doraemon.utils;

/**
 * A cache of at most maxSize entries that drops the least recently used one first: the
 * framework's LruCache, counting entries.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
