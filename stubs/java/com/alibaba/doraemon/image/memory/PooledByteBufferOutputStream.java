/*
 * Stand-in for the Doraemon framework's PooledByteBufferOutputStream (the maker's in-house Android library, not served):
 * an output stream that collects bytes and hands them on as a PooledByteBuffer.
 */
package com.alibaba.doraemon.image.memory;

import java.io.OutputStream;
import java.util.Arrays;

public class PooledByteBufferOutputStream extends OutputStream {
    private byte[] mBuffer;
    private int mCount;

    public PooledByteBufferOutputStream(int initialCapacity) {
        mBuffer = new byte[Math.max(initialCapacity, 16)];
    }

    private void ensureOpen() {
        if (mBuffer == null) {
            throw new PooledByteBuffer.ClosedException();
        }
    }

    private void grow(int needed) {
        if (needed > mBuffer.length) {
            mBuffer = Arrays.copyOf(mBuffer, Math.max(needed, mBuffer.length * 2));
        }
    }

    @Override
    public synchronized void write(int b) {
        ensureOpen();
        grow(mCount + 1);
        mBuffer[mCount++] = (byte) b;
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        ensureOpen();
        if (off < 0 || len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
        grow(mCount + len);
        System.arraycopy(b, off, mBuffer, mCount, len);
        mCount += len;
    }

    public synchronized int size() {
        return mCount;
    }

    public synchronized void reset() {
        ensureOpen();
        mCount = 0;
    }

    /** Drops what was written and makes room for at least capacity bytes. */
    public synchronized void reset(int capacity) {
        reset();
        grow(capacity);
    }

    /** The bytes written so far, as a buffer of their own. */
    public synchronized PooledByteBuffer toByteBuffer() {
        ensureOpen();
        return new HeapPooledByteBuffer(Arrays.copyOf(mBuffer, mCount), mCount);
    }

    @Override
    public synchronized void close() {
        mBuffer = null;
        mCount = 0;
    }
}
