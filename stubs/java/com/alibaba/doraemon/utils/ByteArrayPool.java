/*
 * Stand-in for the Doraemon framework's ByteArrayPool (the maker's in-house Android library): a
 * small pool of byte buffers, handing out one at least as large as asked for.
 */
package com.alibaba.doraemon.utils;

import java.util.ArrayList;
import java.util.List;

public class ByteArrayPool {
    private static final int MAX_POOLED_BYTES = 256 * 1024;
    private static final List<byte[]> POOL = new ArrayList<>();
    private static int pooledBytes;

    public ByteArrayPool() {
    }

    public static synchronized byte[] getBuf(int size) {
        for (int i = 0; i < POOL.size(); i++) {
            byte[] buf = POOL.get(i);
            if (buf.length >= size) {
                POOL.remove(i);
                pooledBytes -= buf.length;
                return buf;
            }
        }
        return new byte[size];
    }

    public static synchronized void returnBuf(byte[] buf) {
        if (buf == null || buf.length > MAX_POOLED_BYTES) {
            return;
        }
        for (byte[] pooled : POOL) {
            if (pooled == buf) {
                return;
            }
        }
        int index = 0;
        while (index < POOL.size() && POOL.get(index).length < buf.length) {
            index++;
        }
        POOL.add(index, buf);
        pooledBytes += buf.length;
        while (pooledBytes > MAX_POOLED_BYTES && !POOL.isEmpty()) {
            pooledBytes -= POOL.remove(0).length;
        }
    }
}
