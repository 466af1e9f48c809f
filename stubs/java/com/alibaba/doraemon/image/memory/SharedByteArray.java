/*
 * Stand-in for the Doraemon framework's SharedByteArray (the maker's in-house Android library, not served):
 * lends one reusable byte array at a time, grown to the size asked for.
 */
package com.alibaba.doraemon.image.memory;

import com.alibaba.doraemon.image.memory.references.CloseableReference;

import java.util.concurrent.Semaphore;

public class SharedByteArray {
    private final Semaphore mSemaphore = new Semaphore(1);
    private byte[] mArray = new byte[0];

    /** Blocks while the array is lent out; closing the reference hands it back. */
    public CloseableReference<byte[]> get(int size) {
        if (size < 0) {
            throw new IllegalArgumentException("size " + size);
        }
        mSemaphore.acquireUninterruptibly();
        synchronized (this) {
            if (mArray.length < size) {
                mArray = new byte[size];
            }
            return new CloseableReference<>(mArray, value -> mSemaphore.release());
        }
    }
}
