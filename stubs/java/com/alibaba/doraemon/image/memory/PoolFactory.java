/*
 * Stand-in for the Doraemon framework's PoolFactory (the maker's in-house Android library, not served):
 * the shared source of PooledByteBufferFactory and SharedByteArray.
 */
package com.alibaba.doraemon.image.memory;

public class PoolFactory {
    private static final PoolFactory INSTANCE = new PoolFactory();

    private final PooledByteBufferFactory mPooledByteBufferFactory = new PooledByteBufferFactory();
    private final SharedByteArray mSharedByteArray = new SharedByteArray();

    public static PoolFactory getInstance() {
        return INSTANCE;
    }

    public PooledByteBufferFactory getPooledByteBufferFactory() {
        return mPooledByteBufferFactory;
    }

    public SharedByteArray getSharedByteArray() {
        return mSharedByteArray;
    }
}
