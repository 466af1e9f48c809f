/*
 * Stand-in for the Doraemon framework's PooledByteBuffer (the maker's in-house Android library, not served):
 * a closeable buffer of image bytes taken from a pool.
 */
package com.alibaba.doraemon.image.memory;

import java.io.Closeable;
import java.nio.ByteBuffer;

public interface PooledByteBuffer extends Closeable {
    int size();

    byte read(int offset);

    void read(int offset, byte[] buffer, int bufferOffset, int length);

    ByteBuffer toByteBuffer();

    boolean isClosed();

    @Override
    void close();

    /** Thrown when a closed buffer is read. */
    class ClosedException extends RuntimeException {
        public ClosedException() {
            super("Invalid bytebuf. Already closed");
        }
    }
}
