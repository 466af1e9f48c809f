/*
 * Stand-in for the Doraemon framework's PooledByteBufferFactory (the maker's in-house Android library, not served):
 * makes PooledByteBuffers from bytes or streams, and output streams that collect them.
 */
package com.alibaba.doraemon.image.memory;

import java.io.IOException;
import java.io.InputStream;

public class PooledByteBufferFactory {
    private static final int DEFAULT_CAPACITY = 16 * 1024;

    public PooledByteBuffer newByteBuffer(byte[] bytes) {
        return new HeapPooledByteBuffer(bytes.clone(), bytes.length);
    }

    public PooledByteBuffer newByteBuffer(InputStream inputStream) throws IOException {
        return newByteBuffer(inputStream, DEFAULT_CAPACITY);
    }

    public PooledByteBuffer newByteBuffer(InputStream inputStream, int initialCapacity) throws IOException {
        PooledByteBufferOutputStream outputStream = newOutputStream(initialCapacity);
        try {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = inputStream.read(chunk)) != -1) {
                outputStream.write(chunk, 0, n);
            }
            return outputStream.toByteBuffer();
        } finally {
            outputStream.close();
        }
    }

    public PooledByteBufferOutputStream newOutputStream() {
        return newOutputStream(DEFAULT_CAPACITY);
    }

    public PooledByteBufferOutputStream newOutputStream(int initialCapacity) {
        return new PooledByteBufferOutputStream(initialCapacity);
    }
}
