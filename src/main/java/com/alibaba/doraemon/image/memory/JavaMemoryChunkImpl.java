package com.alibaba.doraemon.image.memory;

import android.util.Log;

import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.Preconditions;

/**
 * Heap-backed chunk used when the native library is unavailable or a Java chunk is requested
 * explicitly.
 */
public class JavaMemoryChunkImpl implements INativeMemoryChunk {

    private static final String TAG = "JavaMemoryChunkImpl";

    /**
     * Copies into a native chunk are staged through pooled buffers of at most 2048 bytes.
     */
    private static final int BUFFER_SIZE = 2 * 1024;

    private byte[] mBytesPtr;
    private int mSize;
    private boolean mClosed;

    /** Frees the backing array and marks the chunk as closed. */
    @Override
    public synchronized void close() {
        if (!mClosed) {
            mClosed = true;
            // Dropping the array lets it be collected; later reads and writes fail the
            // closed-state check.
            mBytesPtr = null;
        }
    }

    public JavaMemoryChunkImpl(int sz) {
        if (sz > 0) {
            mSize = sz;
            mBytesPtr = new byte[mSize];
            mClosed = false;
        } else {
            mSize = 0;
            mBytesPtr = new byte[mSize];
            mClosed = true;
        }
    }

    public JavaMemoryChunkImpl() {
        mSize = 0;
        mBytesPtr = new byte[mSize];
        mClosed = true;
    }

    @Override
    public void finalize() throws Throwable {
        if (isClosed()) {
            return;
        }
        Log.w(
                TAG,
                "finalize: JavaMemoryChunkImpl "
                        + Integer.toHexString(System.identityHashCode(this))
                        + " still active. Underlying address = "
                        + mBytesPtr.hashCode());
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    @Override
    public synchronized boolean isClosed() {
        return mClosed;
    }



    /** Reads a single byte at the given offset. */
    @Override
    public synchronized byte read(int offset) {
        Preconditions.checkState(!isClosed());
        Preconditions.checkArgument(offset >= 0);
        Preconditions.checkArgument(offset < mSize);
        return mBytesPtr[offset];
    }

    /**
     * Copies a subset of the bytes from this MemoryChunk to the destination MemoryChunk
     *
     * @param offset the offset of the first byte to copy
     * @param other the destination MemoryChunk to copy bytes to
     * @param otherOffset the offset in the MemoryChunk to copy the bytes to
     * @param count the number of bytes to copy
     * @throws IllegalStateException if count bytes are not available to read or written
     * @throws IllegalArgumentException if either the input or the destination buffers are invalid, or
     *     if offset, otherOffset, or count are invalid
     */
    @Override
    public void copy(int offset, INativeMemoryChunk other, int otherOffset, int count) {
        // A null destination or a closed source makes the copy a silent no-op rather than an
        // error.
        if (other == null || isClosed()) {
            return;
        }
        // Unwraps a NativeMemoryChunk facade so the branch below depends on the concrete
        // implementation type.
        INativeMemoryChunk trueIMNC = other.reallyINativeMemoryChunk();
        if (trueIMNC instanceof NativeMemoryChunkImpl) {
            Preconditions.checkState(!trueIMNC.isClosed());
            checkBounds(offset, trueIMNC.getSize(), otherOffset, count);
            byte[] temp = null;
            try {
                temp = ByteArrayPool.getBuf(BUFFER_SIZE);
                int pos = offset;
                // Walks count bytes from offset in slices; e.g. count 5000 gives slices of 2048,
                // 2048 and 904 bytes.
                for (int readLen = count; readLen > 0; readLen = count - (pos - offset)) {
                    int amountToCopy = readLen <= BUFFER_SIZE ? readLen : BUFFER_SIZE;
                    read(pos, temp, 0, amountToCopy);
                    trueIMNC.write(otherOffset, temp, 0, amountToCopy);
                    pos += amountToCopy;
                    otherOffset += amountToCopy;
                }
            } finally {
                if (temp != null) {
                    ByteArrayPool.returnBuf(temp);
                }
            }
        } else if (trueIMNC instanceof JavaMemoryChunkImpl){
            JavaMemoryChunkImpl other2JavaMemoryChunk = (JavaMemoryChunkImpl)trueIMNC;
            // Copying between chunks that share the same backing array is rejected.
            if (other2JavaMemoryChunk.mBytesPtr == mBytesPtr) {
                Log.w(
                        TAG,
                        "Copying from JavaMemoryChunkImpl "
                                + other2JavaMemoryChunk.hashCode()
                                + " to JavaMemoryChunkImpl "
                                + hashCode()
                                + " which share the same address "
                                + mBytesPtr);
                Preconditions.checkArgument(false);
            }
            // Holds this chunk's lock so it cannot be closed between the state checks and the
            // array copy.
            synchronized (this) {
                doCopy(offset, other2JavaMemoryChunk, otherOffset, count);
            }
        }
    }

    /**
     * Caller holds this chunk's lock; both chunks must be open and both ranges in bounds, else an
     * exception is thrown.
     */
    private void doCopy(int offset, JavaMemoryChunkImpl other, int otherOffset, int count) {
        Preconditions.checkState(!isClosed());
        Preconditions.checkState(!other.isClosed());
        checkBounds(offset, other.mSize, otherOffset, count);
        System.arraycopy(mBytesPtr, offset, other.mBytesPtr, otherOffset, count);
    }

    /**
     * Writes a number of bytes from an array into the MemoryChunk.
     *
     * @param offset the offset in the MemoryChunk to copy the bytes to
     * @param src the source array to copy bytes from
     * @param srcOffset the offset in the source array to start copying
     * @param count the number of bytes to copy
     * @returns the number of bytes that were written to the pointer (could be less than count)
     * @throws IllegalStateException if count bytes are not available to read or written
     * @throws IllegalArgumentException if either the input or the destination buffers are invalid, or
     *     if offset, otherOffset, or count are invalid
     */
    @Override
    public synchronized int write(int offset, byte[] src, int srcOffset, int count) {
        Preconditions.checkNotNull(src);
        Preconditions.checkState(!isClosed());
        // Count is clamped to the bytes left after offset before the bounds check, so an over-long
        // write is truncated, not rejected: size 100, offset 90, count 20 writes and returns 10.
        count = adjustByteCount(offset, count);
        checkBounds(offset, src.length, srcOffset, count);
        System.arraycopy(src, srcOffset, mBytesPtr, offset, count);
        return count;
    }

    /**
     * Reads a number of bytes from the MemoryChunk into an array.
     *
     * @param offset the offset in the MemoryChunk to read from
     * @param dest the array to read bytes into
     * @param destOffset the offset in the destination array to store the bytes
     * @param count the number of bytes to read
     * @returns the number of bytes that were read and store in the array
     * @throws IllegalStateException if count bytes are not available to read or written
     * @throws IllegalArgumentException if either the input or the destination buffers are invalid, or
     *     if offset, otherOffset, or count are invalid
     */
    @Override
    public synchronized int read(int offset, byte[] dest, int destOffset, int count) {
        Preconditions.checkNotNull(dest);
        Preconditions.checkState(!isClosed());
        // Same clamping as write, so the return value can be less than count.
        count = adjustByteCount(offset, count);
        checkBounds(offset, dest.length, destOffset, count);
        System.arraycopy(mBytesPtr, offset, dest, destOffset, count);
        return count;
    }

    /** Returns the size of the memory chunk. */
    @Override
    public int getSize() {
        return mSize;
    }

    /**
     * Verifies that the given inputs are valid to operate with the memory chunk.
     *
     * @param offset the offset in the MemoryChunk to read from
     * @param srcOrDestBytes the minimum length of the src or destination buffer, in bytes, that
     *     offset and count will be accessing
     * @param srcOrDestOffset the offset in the src or destination buffer
     * @param count the number of bytes we are reading or writing to the buffer
     * @throws IllegalArgumentException if any of these are not true: - srcOrDestOffset+count <=
     *     srcBytes - 0 <= srcOrDestOffset - 0 <= count - offset+count <= size - 0 <= offset
     */
    @Override
    public void checkBounds(int offset, int srcOrDestBytes, int srcOrDestOffset, int count) {
        Preconditions.checkArgument(count >= 0);
        Preconditions.checkArgument(offset >= 0);
        Preconditions.checkArgument(srcOrDestOffset >= 0);
        Preconditions.checkArgument(offset + count <= mSize);
        Preconditions.checkArgument(srcOrDestOffset + count <= srcOrDestBytes);
    }

    @Override
    public int adjustByteCount(int offset, int count) {
        // Bytes available from offset, capped at count and never negative: size 100 and offset 120
        // give 0.
        return Math.min(Math.max(0, mSize - offset), count);
    }

    @Override
    public INativeMemoryChunk reallyINativeMemoryChunk() {
        return this;
    }

    @Override
    public boolean isAllocatedNative() {
        return false;
    }
}
