/*
 * Passes every read, skip, mark and reset straight to the source stream, and can also hand over
 * the whole image as an array. toBytes builds that array once and caches it, and clearByteBuffer
 * drops it. close closes the source first and then releases the cached array and the owned buffer.
 */
package com.alibaba.doraemon.impl.image;

import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.request.RequestInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bytes of one image handed to the decoder: either a response or cache stream of known length,
 * or a pooled byte buffer, which this stream then owns and closes.
 */
public class ImageInputStreamImpl extends ImageInputStream {
    /**
     * For the buffer constructor this is a stream over that same buffer.
     */
    private final InputStream mSource;
    /**
     * Taken as given and never checked against the bytes actually read; toBytes uses it only to
     * size its first buffer.
     */
    private final int mLength;
    /**
     * Null when built from a stream or after clearByteBuffer.
     */
    private PooledByteBuffer mByteBuffer;
    private byte[] mBytes;

    public ImageInputStreamImpl(InputStream source, int length) {
        mSource = source;
        mLength = length;
    }

    public ImageInputStreamImpl(PooledByteBuffer byteBuffer) {
        this(new PooledByteBufferInputStream(byteBuffer), byteBuffer.size());
        mByteBuffer = byteBuffer;
    }

    @Override
    public int length() {
        return mLength;
    }

    /**
     * All bytes of the image, read once and kept until clearByteBuffer; the stream position is
     * kept where the source can rewind.
     */
    @Override
    public byte[] toBytes() {
        if (mBytes != null) {
            return mBytes;
        }
        // Reads the buffer from offset 0 directly, so the stream's position does not move.
        if (mByteBuffer != null && !mByteBuffer.isClosed()) {
            byte[] bytes = new byte[mByteBuffer.size()];
            mByteBuffer.read(0, bytes, 0, bytes.length);
            mBytes = bytes;
        } else if (mSource instanceof RequestInputStream) {
            // The request stream's own result is kept as is, null included.
            mBytes = ((RequestInputStream) mSource).toBytes();
        } else {
            try {
                if (mSource.markSupported()) {
                    mSource.mark(Integer.MAX_VALUE);
                }
                // The floor of 32 keeps the capacity valid when the length is 0 or negative: a
                // length of -1 gives 32 instead of an IllegalArgumentException.
                ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(mLength, 32));
                byte[] chunk = new byte[8192];
                int n;
                while ((n = mSource.read(chunk)) != -1) {
                    out.write(chunk, 0, n);
                }
                mBytes = out.toByteArray();
                // Without mark support the source stays at its end, and later reads return -1.
                if (mSource.markSupported()) {
                    mSource.reset();
                }
            } catch (IOException e) {
                // mBytes stays null, so a later call tries again from wherever the source stopped.
                return null;
            }
        }
        return mBytes;
    }

    /**
     * Drops the bytes toBytes kept and releases the pooled buffer this stream owns.
     */
    public void clearByteBuffer() {
        mBytes = null;
        if (mByteBuffer != null) {
            if (!mByteBuffer.isClosed()) {
                mByteBuffer.close();
            }
            mByteBuffer = null;
        }
    }

    @Override
    public int read() throws IOException {
        return mSource.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return mSource.read(buffer, offset, count);
    }

    @Override
    public long skip(long count) throws IOException {
        return mSource.skip(count);
    }

    @Override
    public int available() throws IOException {
        return mSource.available();
    }

    @Override
    public boolean markSupported() {
        return mSource.markSupported();
    }

    @Override
    public synchronized void mark(int readLimit) {
        mSource.mark(readLimit);
    }

    @Override
    public synchronized void reset() throws IOException {
        mSource.reset();
    }

    @Override
    public void close() throws IOException {
        try {
            // The finally block releases the array and the buffer even when closing the source
            // throws.
            mSource.close();
        } finally {
            clearByteBuffer();
        }
    }
}
