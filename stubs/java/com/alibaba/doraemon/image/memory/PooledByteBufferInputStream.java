/*
 * Stand-in for the Doraemon framework's PooledByteBufferInputStream (the maker's in-house Android library, not served):
 * reads a PooledByteBuffer as a stream.
 */
package com.alibaba.doraemon.image.memory;

import java.io.InputStream;

public class PooledByteBufferInputStream extends InputStream {
    private final PooledByteBuffer mByteBuffer;
    private int mOffset;
    private int mMark;

    public PooledByteBufferInputStream(PooledByteBuffer byteBuffer) {
        if (byteBuffer == null || byteBuffer.isClosed()) {
            throw new IllegalArgumentException("byte buffer is null or closed");
        }
        mByteBuffer = byteBuffer;
    }

    @Override
    public int available() {
        return mByteBuffer.size() - mOffset;
    }

    public int length() {
        return mByteBuffer.size();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public void mark(int readlimit) {
        mMark = mOffset;
    }

    @Override
    public void reset() {
        mOffset = mMark;
    }

    @Override
    public int read() {
        if (available() <= 0) {
            return -1;
        }
        return mByteBuffer.read(mOffset++) & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > buffer.length) {
            throw new IndexOutOfBoundsException();
        }
        int available = available();
        if (available <= 0) {
            return -1;
        }
        if (length <= 0) {
            return 0;
        }
        int count = Math.min(available, length);
        mByteBuffer.read(mOffset, buffer, offset, count);
        mOffset += count;
        return count;
    }

    @Override
    public long skip(long n) {
        int count = (int) Math.max(0, Math.min(n, available()));
        mOffset += count;
        return count;
    }

    /** Closes the buffer underneath, not only this stream. */
    public void closeByteBuffer() {
        mByteBuffer.close();
    }
}
