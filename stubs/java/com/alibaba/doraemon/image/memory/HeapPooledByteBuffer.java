/*
 * Stand-in for the Doraemon framework's HeapPooledByteBuffer (the maker's in-house Android library, not served):
 * here a PooledByteBuffer over a plain byte array on the Java heap.
 */
package com.alibaba.doraemon.image.memory;

import java.nio.ByteBuffer;

public class HeapPooledByteBuffer implements PooledByteBuffer {
    private byte[] mBytes;
    private final int mSize;

    public HeapPooledByteBuffer(byte[] bytes, int size) {
        if (size < 0 || size > bytes.length) {
            throw new IllegalArgumentException("size " + size + " out of " + bytes.length);
        }
        mBytes = bytes;
        mSize = size;
    }

    private synchronized byte[] bytes() {
        if (mBytes == null) {
            throw new ClosedException();
        }
        return mBytes;
    }

    @Override
    public int size() {
        bytes();
        return mSize;
    }

    @Override
    public byte read(int offset) {
        if (offset < 0 || offset >= mSize) {
            throw new IndexOutOfBoundsException("offset " + offset + " size " + mSize);
        }
        return bytes()[offset];
    }

    @Override
    public void read(int offset, byte[] buffer, int bufferOffset, int length) {
        if (offset < 0 || length < 0 || offset + length > mSize) {
            throw new IndexOutOfBoundsException("offset " + offset + " length " + length + " size " + mSize);
        }
        System.arraycopy(bytes(), offset, buffer, bufferOffset, length);
    }

    @Override
    public ByteBuffer toByteBuffer() {
        return ByteBuffer.wrap(bytes(), 0, mSize).slice();
    }

    @Override
    public synchronized boolean isClosed() {
        return mBytes == null;
    }

    @Override
    public synchronized void close() {
        mBytes = null;
    }
}
