/*
 * Encodes OffsetPage as two four-byte ints, offset then limit, so every value takes a fixed eight
 * bytes. read and write must keep that order. The lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls, and the Object overloads cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.OffsetPage;

public final class FfiConverterIntPair implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterIntPair INSTANCE = new FfiConverterIntPair(0);

    public FfiConverterIntPair() {
    }

    @Override
    public OffsetPage lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (OffsetPage) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((OffsetPage) value, buf);
    }

    /**
     * The result is 8 for any OffsetPage; a value of another type fails in the cast before
     * anything is returned.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSize((OffsetPage) value);
        return 8L;
    }

    @Override
    public OffsetPage lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public OffsetPage liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull OffsetPage value) {
        // offset and limit, four bytes each
        return 8L;
    }

    @NonNull
    public OffsetPage liftValue(@NonNull RustBuffer.ByValue value) {
        return (OffsetPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public OffsetPage liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (OffsetPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull OffsetPage value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull OffsetPage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public OffsetPage read(@NonNull ByteBuffer buf) {
        // Locals fix the read order, with offset taken from the first four bytes and limit from
        // the next four. An OffsetPage(40, 20) written as 40 then 20 reads back unchanged.
        int offset = buf.getInt();
        int limit = buf.getInt();
        return new OffsetPage(offset, limit);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((OffsetPage) value);
    }

    /**
     * Advances buf by exactly eight bytes; swapping these two puts would swap offset and limit for
     * the reader.
     */
    public void write(@NonNull OffsetPage value, @NonNull ByteBuffer buf) {
        buf.putInt(value.offset);
        buf.putInt(value.limit);
    }

    public FfiConverterIntPair(int unused) {
    }
}
