/*
 * Carries an ImConnectionsFailure that may be null: a marker byte, then, when present, the value
 * as ImConnectionsFailureConverter encodes it. The present case is counted as a fixed 4 bytes
 * rather than asked of the inner converter, so that width must match what the inner converter
 * writes. computeSize, writeValue and read share the null rule. The Object-typed methods cast and
 * forward, and lift and lower pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalImConnectionsFailureConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final OptionalImConnectionsFailureConverter INSTANCE = new OptionalImConnectionsFailureConverter(0);

    public OptionalImConnectionsFailureConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (ImConnectionsFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ImConnectionsFailure) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((ImConnectionsFailure) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((ImConnectionsFailure) o);
    }

    @Override
    public ImConnectionsFailure lift(Object o) {
        return (ImConnectionsFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ImConnectionsFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ImConnectionsFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // One presence byte, plus a 4-byte value when present
    public long computeSize(@Nullable final ImConnectionsFailure value) {
        if (value == null) {
            // Absent values take the marker byte alone.
            return 1L;
        }
        // Only dereferences the inner converter; which value is passed has no effect on the size.
        ImConnectionsFailureConverter.INSTANCE.getClass();
        return 5L;
    }

    @Nullable
    public ImConnectionsFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ImConnectionsFailure liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ImConnectionsFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable ImConnectionsFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ImConnectionsFailure read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A 0 marker means null; any non-zero byte, not only 1, is read as present.
        if (buf.get() == 0) {
            return null;
        }
        // ImConnectionsFailureConverter reads the value bytes that follow the marker.
        return ImConnectionsFailureConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ImConnectionsFailure) o);
    }

    public void writeValue(@Nullable final ImConnectionsFailure value, @NonNull final ByteBuffer buf) {
        // Null is valid input, so only the buffer is checked.
        buf.getClass();
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // Marker 1 comes before the value so that read decodes it.
        buf.put((byte) 1);
        ImConnectionsFailureConverter.INSTANCE.writeValue(value, buf);
    }

    public OptionalImConnectionsFailureConverter(int i) {}
}
