/*
 * Stand-in for the Doraemon framework's MemoryCacheClient (the maker's in-house Android library, not served):
 * the in-memory image byte cache a Request may be served from.
 */
package com.alibaba.doraemon.request;

import com.alibaba.doraemon.image.memory.PooledByteBuffer;

public interface MemoryCacheClient {
    boolean hasBitmapBytes(String key);

    PooledByteBuffer getBitmapByteBuffer(String key);
}
