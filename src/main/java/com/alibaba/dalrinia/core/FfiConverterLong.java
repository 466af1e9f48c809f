package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NotNull;

/**
 * Longs cross directly as values in lower and liftFfi. Only inside a buffer are they written as 8
 * bytes.
 */
public final class FfiConverterLong implements FfiConverter {
    @NotNull
    public static final FfiConverterLong INSTANCE = new FfiConverterLong(0);

    public FfiConverterLong() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return lowerBuffer(((Number) o).longValue());
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeValue(((Number) o).longValue(), buffer);
    }

    /**
     * The size is a fixed 8 bytes; the value is converted only to check its type.
     */
    @Override
    public long allocationSize(Object o) {
        ((Number) o).longValue();
        return 8L;
    }

    @Override
    public Object liftFfi(Object o) {
        return ((Number) o).longValue();
    }

    @Override
    public Long liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Long) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(long l) {
        return 8L;
    }

    @NotNull
    public Long liftValue(long l) {
        return l;
    }

    @NotNull
    public Long liftBuffer(@NotNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NotNull
    public Long lowerValue(long l) {
        return l;
    }

    @NotNull
    public RustBuffer.ByValue lowerBuffer(long l) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, l);
    }

    @Override
    @NotNull
    public Long read(@NotNull ByteBuffer buffer) {
        // Reads 8 bytes in the buffer's current byte order, which must match the order used by
        // writeValue.
        return buffer.getLong();
    }

    @Override
    public Long lower(Object o) {
        return ((Number) o).longValue();
    }

    public void writeValue(long l, @NotNull ByteBuffer buffer) {
        buffer.putLong(l);
    }

    public FfiConverterLong(int i) {
    }
}
