/*
 * Encodes DataLoadingPolicy as a 4-byte int holding its ordinal plus one, and decodes by indexing
 * values() at that int minus one. The width never varies, so allocationSize and sizeOf return 4
 * after checking for null. The lift and lower overloads cast their argument and go through
 * FfiConverter.DefaultImpls, leaving read and write to define the bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterDataLoadingPolicy implements FfiConverter {
    @NonNull
    public static final FfiConverterDataLoadingPolicy INSTANCE = new FfiConverterDataLoadingPolicy(0);

    public FfiConverterDataLoadingPolicy() {
    }

    @Override
    public DataLoadingPolicy lift(RustBuffer.ByValue value) {
        return (DataLoadingPolicy) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DataLoadingPolicy) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DataLoadingPolicy) value, buf);
    }

    /**
     * sizeOf is invoked only to reject null; the constant 4 follows.
     */
    @Override
    public long allocationSize(Object value) {
        sizeOf((DataLoadingPolicy) value);
        return 4L;
    }

    @Override
    public DataLoadingPolicy liftFfi(Object value) {
        return (DataLoadingPolicy) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DataLoadingPolicy liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (DataLoadingPolicy) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOf(@NonNull DataLoadingPolicy value) {
        Objects.requireNonNull(value);
        return 4L;
    }

    @NonNull
    public DataLoadingPolicy liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public DataLoadingPolicy liftBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull DataLoadingPolicy obj) {
        return lowerToRustBuffer(obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerBufferAlt(@NonNull DataLoadingPolicy obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public DataLoadingPolicy read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        try {
            return DataLoadingPolicy.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DataLoadingPolicy) value);
    }

    public void write(@NonNull DataLoadingPolicy value, @NonNull ByteBuffer buf) {
        // Enum variants are encoded as 1-based ordinals.
        // The number written comes from declaration order, so reordering constants changes the
        // encoding.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * Used to build INSTANCE; the int argument is never read.
     */
    public FfiConverterDataLoadingPolicy(int i) {
    }
}
