/*
 * Recycles heap ByteBuffers in four size classes of 256, 1024, 2048 and 4100 bytes. obtain rounds
 * a request up to the smallest class that fits and hands out a pooled or fresh buffer. recycle
 * clears a buffer and files it by capacity, keeping at most 20 small buffers and 10 of each other
 * class. Both methods lock on the class, so threads share the pools map through them.
 */
package com.selrovel.protocol.android.utils;

import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class MemoryPool {
    public static SparseArray<List<ByteBuffer>> pools = new SparseArray<List<ByteBuffer>>();

    public static int maxSize() {
        return HUGE_SIZE;
    }

    /**
     * Returns null above 4100 bytes; a request of 300 gets a 1024-byte buffer, whose limit is its
     * full capacity rather than maxLength.
     */
    public synchronized static ByteBuffer obtain(int maxLength) {
        if (maxLength > HUGE_SIZE) {
            return null;
        }
        int level = HUGE_SIZE;
        if (maxLength <= LARGE_SIZE) {
            level = LARGE_SIZE;
            if (maxLength <= MEDIUM_SIZE) {
                level = MEDIUM_SIZE;
                if (maxLength <= SMALL_SIZE) {
                    level = SMALL_SIZE;
                }
            }
        }

        List<ByteBuffer> buffers = pools.get(level);
        if (buffers == null || buffers.size() == 0) {
            ByteBuffer buffer = ByteBuffer.allocate(level);
            return buffer;
        }

        return buffers.remove(0);
    }

    /**
     * A capacity is filed under the largest class not above it, with anything under 1024 counted
     * as small, so buffers from obtain return to their own class and a 1500-byte buffer joins the
     * 1024 list. A buffer arriving at a full list is simply dropped.
     */
    public synchronized static void recycle(ByteBuffer buffer) {
        int level = HUGE_SIZE;
        int maxPoolSize = HUGE_MAX_COUNT;
        if (buffer.capacity() < HUGE_SIZE) {
            level = LARGE_SIZE;
            maxPoolSize = LARGE_MAX_COUNT;
            if (buffer.capacity() < LARGE_SIZE) {
                level = MEDIUM_SIZE;
                maxPoolSize = MEDIUM_MAX_COUNT;
                if (buffer.capacity() < MEDIUM_SIZE) {
                    level = SMALL_SIZE;
                    maxPoolSize = SMALL_MAX_COUNT;
                }
            }
        }

        List<ByteBuffer> buffers = pools.get(level);
        if (buffers == null) {
            buffers = new LinkedList<ByteBuffer>();
            pools.put(level, buffers);
        }
        if (buffers.size() < maxPoolSize) {
            buffer.clear();
            buffers.add(buffer);
        }
    }

    public static final int SMALL_SIZE  = 256;
    public static final int MEDIUM_SIZE = SMALL_SIZE * 4;
    public static final int LARGE_SIZE  = MEDIUM_SIZE * 2;
    /**
     * 4100 bytes: twice 2048 plus 4.
     */
    public static final int HUGE_SIZE   = LARGE_SIZE * 2 + 4;

    public static final int SMALL_MAX_COUNT  = 20;
    public static final int MEDIUM_MAX_COUNT = 10;
    public static final int LARGE_MAX_COUNT  = 10;
    public static final int HUGE_MAX_COUNT   = 10;
}
