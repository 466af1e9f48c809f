/*
 * Converts Java longs for the FFI. Passed directly, a long crosses unchanged, so lower and liftFfi
 * only unbox a Number. Inside a serialized buffer it takes exactly 8 bytes, written by putLong and
 * read by getLong in the buffer's own byte order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterLong implements FfiConverter {
    @NonNull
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
     * The unboxing still throws ClassCastException for a non-Number argument, but the size is a
     * fixed 8 bytes whatever the value.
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

    @NonNull
    public Long liftValue(long l) {
        return l;
    }

    @NonNull
    public Long liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Long lowerValue(long l) {
        return l;
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(long l) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, l);
    }

    @Override
    @NonNull
    public Long read(@NonNull ByteBuffer buffer) {
        // Consumes 8 bytes and advances the position, so the next field begins right after.
        return buffer.getLong();
    }

    @Override
    public Long lower(Object o) {
        return ((Number) o).longValue();
    }

    public void writeValue(long l, @NonNull ByteBuffer buffer) {
        buffer.putLong(l);
    }

    public FfiConverterLong(int i) {
    }
}
