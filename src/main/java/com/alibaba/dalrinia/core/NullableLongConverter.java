/*
 * Encodes an optional Long as a one-byte presence flag followed, when present, by the 8-byte long.
 * Null takes 1 byte and any number takes 9. The long is moved with ByteBuffer getLong and putLong
 * directly, rather than through a method of FfiConverterLong. Reading and writing depend on the
 * same order of flag then value.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableLongConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableLongConverter INSTANCE = new NullableLongConverter(0);

    public NullableLongConverter() {
    }

    @Override
    public Long liftFfi(RustBuffer.ByValue value) {
        return (Long) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Long) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // Routed to writeValue, which handles the null case before touching the long.
        writeValue((Long) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((Long) value);
    }

    @Override
    public Long lift(Object value) {
        return (Long) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Long liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Long) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable Long value) {
        // Example: null takes 1 byte, while 42L takes 9.
        if (value == null) {
            return 1L;
        }
        FfiConverterLong.INSTANCE.getClass();
        // presence byte plus the 8-byte long
        return 9L;
    }

    @Nullable
    public Long liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public Long liftDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable Long value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable Long value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public Long read(@NonNull ByteBuffer buf) {
        // Only 0 means absent. Any other flag byte is taken as present.
        if (buf.get() == 0) {
            return null;
        }
        FfiConverterLong.INSTANCE.getClass();
        // Reads the next 8 bytes as the value and advances the buffer past them.
        return buf.getLong();
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((Long) value);
    }

    public void writeValue(@Nullable Long value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        FfiConverterLong converter = FfiConverterLong.INSTANCE;
        // Unboxing cannot meet null here, because the null case already returned above.
        long longValue = value;
        converter.getClass();
        buf.putLong(longValue);
    }

    public NullableLongConverter(int unused) {
    }
}
