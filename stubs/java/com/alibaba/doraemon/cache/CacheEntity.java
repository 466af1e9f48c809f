/*
 * Stand-in for the Doraemon framework's CacheEntity (the maker's in-house Android library, not served):
 * one entry read from a disk cache: its data stream, length, description and\n * whether it was written completely.
 */
package com.alibaba.doraemon.cache;

import java.io.InputStream;

public interface CacheEntity {
    InputStream getCacheData();

    void closeCacheData();

    long length();

    boolean isIntegrity();

    byte[] getCacheDescription();
}
