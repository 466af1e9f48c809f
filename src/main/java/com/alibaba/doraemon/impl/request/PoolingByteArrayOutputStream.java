/*
 * Collects written bytes in arrays borrowed from ByteArrayPool instead of fresh allocations,
 * growing by swapping in a larger pooled array and returning the old one. Both write methods grow
 * the buffer first, so the superclass write never allocates its own array; close and finalize give
 * the array back to the pool.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.utils.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {

    private static final int DEFAULT_SIZE = 256;

    public PoolingByteArrayOutputStream() {
        this(DEFAULT_SIZE);
    }

    public PoolingByteArrayOutputStream(int size) {
        super();
        // Requests at least 256 bytes, so new PoolingByteArrayOutputStream(10) still starts with a
        // 256-byte request.
        int newSize = Math.max(size, DEFAULT_SIZE);
        buf = ByteArrayPool.getBuf(newSize);
    }

    // Grows the pooled buffer so that i more bytes fit
    private void expand(int i) {
        if (this.count + i <= this.buf.length) {
            return;
        }
        // Doubles the needed size: with count 250 and a 256-byte buffer, writing 10 bytes requests
        // 520 bytes, copies the 250 used bytes and returns the old array.
        byte[] newbuf = ByteArrayPool.getBuf((this.count + i) * 2);
        System.arraycopy(this.buf, 0, newbuf, 0, this.count);
        ByteArrayPool.returnBuf(this.buf);
        this.buf = newbuf;
    }

	@Override
    public void close() throws IOException {
        ByteArrayPool.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
	public void finalize() {
        ByteArrayPool.returnBuf(buf);
    }

    @Override
    public synchronized void write(int oneByte) {
        expand(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        expand(len);
        super.write(buffer, offset, len);
    }
}
