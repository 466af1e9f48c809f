/*
 * Stand-in for the Doraemon framework's Cache (the maker's in-house Android library, not served):
 * a key/value disk cache with small entries and streamed huge ones.\n * Implemented by com.alibaba.doraemon.impl.cache.CacheImpl and AvatarCacheImpl.
 */
package com.alibaba.doraemon.cache;

import java.io.InputStream;

public interface Cache {
    boolean write(String key, byte[] value, byte[] header);

    boolean write(String key, byte[] value, int valueLen, byte[] header);

    boolean wirteHuge(String key, InputStream ism, byte[] header);

    boolean wirteHuge(String key, long size, InputStream ism, boolean append, byte[] header);

    boolean appendHuge(String key, InputStream ism, byte[] header);

    CacheEntity read(String key);

    long getCacheSize();

    boolean clear();

    boolean has(String key);

    boolean remove(String key);

    void close();

    void setSdcardFactor(float factor);

    void setAppCacheFactor(float factor);

    void setCacheDir(String cacheDir);

    void setCacheSizeExtendTimes(int times);
}
