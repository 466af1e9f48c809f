package com.alibaba.doraemon.image.memory;

import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PooledByteStreams {
    private static final int DEFAULT_TEMP_BUF_SIZE = 16384;
    private final int mTempBufSize;

    public PooledByteStreams(int bufSize) {
        Preconditions.checkArgument(bufSize > 0);
        mTempBufSize = bufSize;
    }

    public PooledByteStreams() {
        this(DEFAULT_TEMP_BUF_SIZE);
    }

    public long copy(InputStream from, OutputStream to) throws IOException {
        // Use a pooled buffer for the whole copy.
        byte[] buf = ByteArrayPool.getBuf(mTempBufSize);
        try {
            // Copies from input stream to output stream until the end of the stream.
            long total = 0;
            int read;
            // Each pass reads up to mTempBufSize bytes and writes only the count actually read,
            // since a read may fill less than the buffer. An empty stream returns 0.
            while ((read = from.read(buf, 0, mTempBufSize)) != -1) {
                to.write(buf, 0, read);
                total += read;
            }
            return total;
        } finally {
            // The buffer goes back to the pool even when a read or write throws.
            ByteArrayPool.returnBuf(buf);
        }
    }

    /**
     * Copies at most {@code length} bytes from a stream.
     *
     * @return total copied
     */
    public long copy(InputStream from, OutputStream to, long length) throws IOException {
        // The length must be positive; zero or negative fails this check.
        Preconditions.checkState(length > 0);
        byte[] buf = ByteArrayPool.getBuf(mTempBufSize);
        long total = 0;
        try {
            // Copies from input stream to output stream until met segment's border.
            while (total < length) {
                // Each request is capped at the bytes still wanted, so nothing past length is
                // read. For example, length 40000 with a 16384 buffer reads 16384, 16384, then
                // 7232.
                int read = from.read(buf, 0, (int) Math.min(mTempBufSize, length - total));
                if (read != -1) {
                    to.write(buf, 0, read);
                    total += read;
                } else {
                    // The stream ended early, so the returned total is less than length.
                    break;
                }
            }
        } finally {
            ByteArrayPool.returnBuf(buf);
        }
        return total;
    }
}
