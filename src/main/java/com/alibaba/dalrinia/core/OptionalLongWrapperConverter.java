/*
 * Carries a LongWrapper that may be null: a marker byte, then, when present, the value as
 * LongWrapperConverter writes it. The present case is sized as a fixed 8 bytes, so computeSize
 * returns either 1 or 9. computeSize, writeValue and read share the null rule. The Object-typed
 * methods cast and forward, and lift and lower pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LongWrapper;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalLongWrapperConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final OptionalLongWrapperConverter INSTANCE = new OptionalLongWrapperConverter(0);

    public OptionalLongWrapperConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (LongWrapper) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LongWrapper) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((LongWrapper) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((LongWrapper) o);
    }

    @Override
    public LongWrapper lift(Object o) {
        return (LongWrapper) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public LongWrapper liftFromRustBuffer(RustBuffer.ByValue value) {
        return (LongWrapper) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // One presence byte, plus an 8-byte value when present
    public long computeSize(@Nullable final LongWrapper value) {
        if (value == null) {
            return 1L;
        }
        // The inner size is computed and then ignored; the value is counted as a fixed 8 bytes.
        LongWrapperConverter.INSTANCE.computeSize(value);
        return 9L;
    }

    @Nullable
    public LongWrapper liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public LongWrapper liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable LongWrapper value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable LongWrapper value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public LongWrapper read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Marker 0 returns null; any other byte leads to the inner read.
        if (buf.get() == 0) {
            return null;
        }
        // LongWrapperConverter consumes the value bytes after the marker.
        return LongWrapperConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((LongWrapper) o);
    }

    public void writeValue(@Nullable final LongWrapper value, @NonNull final ByteBuffer buf) {
        // Only the buffer is checked, since a null value is allowed.
        buf.getClass();
        if (value == null) {
            // A null is written as a lone 0 marker.
            buf.put((byte) 0);
            return;
        }
        // Marker 1 comes before the value so that read takes the present branch.
        buf.put((byte) 1);
        LongWrapperConverter.INSTANCE.writeValue(value, buf);
    }

    public OptionalLongWrapperConverter(int i) {}
}
