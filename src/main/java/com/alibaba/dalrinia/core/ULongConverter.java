/*
 * Carries Kotlin ULong values across the boundary as a plain 64-bit long. lower unboxes to a Long,
 * lift and read box a long back into a ULong through UnsignedValues, and write and read move
 * exactly 8 bytes with ByteBuffer's putLong and getLong. Unlike the record converters, it
 * implements FfiConverter directly, and its long-typed helpers pass values through unchanged.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.ULong;

import android.annotation.NonNull;

public final class ULongConverter implements FfiConverter {

    @NonNull
    public static final ULongConverter INSTANCE = new ULongConverter(0);

    public ULongConverter() {
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return lowerToRustBuffer(UnsignedValues.unboxULong(value));
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeLong(UnsignedValues.unboxULong(value), buf);
    }

    /**
     * Always returns 8. The cast fails first for a value that is not a ULong, and getClass throws
     * for null.
     */
    @Override
    public long allocationSize(Object value) {
        ((ULong) value).getClass();
        return 8L;
    }

    @Override
    public ULong lift(Object value) {
        // Accepts any Number and takes its longValue, so the Long produced by lower comes back as
        // the same ULong.
        return (ULong) UnsignedValues.boxULong(((Number) value).longValue());
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        long lifted = liftToLong(value);
        return (ULong) UnsignedValues.boxULong(lifted);
    }

    public long sizeOf(long value) {
        return 8L;
    }

    public long lowerLong(long value) {
        return value;
    }

    public long liftToLong(@NonNull RustBuffer.ByValue value) {
        return UnsignedValues.unboxULong(FfiConverter.DefaultImpls.liftFromRustBuffer(this, value));
    }

    @NonNull
    public Long boxLong(long value) {
        return Long.valueOf(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(long value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ULong) UnsignedValues.boxULong(value));
    }

    public long readLong(@NonNull ByteBuffer buf) {
        return buf.getLong();
    }

    @Override
    public Long lower(Object value) {
        return UnsignedValues.unboxULong(value);
    }

    public void writeLong(long value, @NonNull ByteBuffer buf) {
        // Writes in the buffer's current byte order, which readLong must share when reading the
        // value back.
        buf.putLong(value);
    }

    @Override
    public Object read(ByteBuffer buf) {
        long value = readLong(buf);
        return (ULong) UnsignedValues.boxULong(value);
    }

    public ULongConverter(int i) {
    }
}
