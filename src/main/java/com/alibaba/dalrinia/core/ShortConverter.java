/*
 * Handles Short values in two ways. lift and lower only narrow a Number to a short, with no buffer
 * involved. read and writeShort move exactly 2 bytes through a ByteBuffer, which is why
 * allocationSize and shortAllocationSize both return 2. lowerIntoRustBuffer goes through
 * lowerShort, and lowerShort and the two RustBuffer lifts pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ShortConverter implements FfiConverter {
    @NonNull
    public static final ShortConverter INSTANCE;

    public ShortConverter() {}

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // shortValue narrows any Number, so an Integer of 70000 becomes 4464 rather than failing;
        // a non-Number argument fails the cast.
        return lowerShort(((Number) value).shortValue());
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeShort(((Number) value).shortValue(), buf);
    }

    @Override
    public long allocationSize(Object value) {
        return 2L;
    }

    @Override
    public Short lift(Object value) {
        // The same narrowing as write, applied directly to the value with no buffer round trip.
        return ((Number) value).shortValue();
    }

    @Override
    public Short liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (Short) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long shortAllocationSize(short i) {
        return 2L;
    }

    @NonNull
    public Short boxShort(short i) {
        return i;
    }

    @NonNull
    public Short liftShortFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (Short) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public Short asBoxedShort(short i) {
        return i;
    }

    @NonNull
    public RustBuffer.ByValue lowerShort(short i) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, i);
    }

    @Override
    @NonNull
    public Short read(@NonNull ByteBuffer buf) {
        return buf.getShort();
    }

    @Override
    public Short lower(Object value) {
        return ((Number) value).shortValue();
    }

    public void writeShort(short i, @NonNull ByteBuffer buf) {
        buf.putShort(i);
    }

    public ShortConverter(int marker) {}

    static {
        ShortConverter instance = new ShortConverter(0);
        INSTANCE = instance;
    }
}
