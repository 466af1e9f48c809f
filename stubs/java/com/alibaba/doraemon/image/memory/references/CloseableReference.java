/*
 * Stand-in for the Doraemon framework's CloseableReference (the maker's in-house Android library, not served):
 * a value borrowed from a pool, handed back on close.
 */
package com.alibaba.doraemon.image.memory.references;

import java.io.Closeable;

public class CloseableReference<T> implements Closeable {
    public interface Releaser<T> {
        void release(T value);
    }

    private T mValue;
    private final Releaser<T> mReleaser;

    public CloseableReference(T value, Releaser<T> releaser) {
        mValue = value;
        mReleaser = releaser;
    }

    public synchronized T get() {
        if (mValue == null) {
            throw new IllegalStateException("reference already closed");
        }
        return mValue;
    }

    public synchronized boolean isValid() {
        return mValue != null;
    }

    @Override
    public void close() {
        T value;
        synchronized (this) {
            value = mValue;
            mValue = null;
        }
        if (value != null && mReleaser != null) {
            mReleaser.release(value);
        }
    }
}
