/*
 * Stand-in for the Doraemon framework's CacheEntityImpl (the maker's in-house Android library, not served):
 * the CacheEntity the disk caches hand out, over a stream or a byte array.
 */
package com.alibaba.doraemon.impl.cache;

import com.alibaba.doraemon.cache.CacheEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheEntityImpl implements CacheEntity {
    private final InputStream mData;
    private final byte[] mDescription;
    private final long mLength;
    private final boolean mIntegrity;

    public CacheEntityImpl(InputStream data, byte[] description, long length, boolean integrity) {
        mData = data;
        mDescription = description;
        mLength = length;
        mIntegrity = integrity;
    }

    /** A small entry read whole; it is complete by construction. */
    public CacheEntityImpl(byte[] data, byte[] description) {
        this(data == null ? null : new ByteArrayInputStream(data), description, data == null ? 0 : data.length,
                data != null);
    }

    @Override
    public InputStream getCacheData() {
        return mData;
    }

    @Override
    public void closeCacheData() {
        if (mData != null) {
            try {
                mData.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    @Override
    public long length() {
        return mLength;
    }

    @Override
    public boolean isIntegrity() {
        return mIntegrity;
    }

    @Override
    public byte[] getCacheDescription() {
        return mDescription;
    }
}
