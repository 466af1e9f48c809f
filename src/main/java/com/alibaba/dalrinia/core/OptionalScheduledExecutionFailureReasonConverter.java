/*
 * Encodes an optional ScheduledExecutionFailureReason as a one-byte presence flag, 0 for null and
 * 1 otherwise. When the value is present, the flag is followed by the value as encoded by
 * FfiConverterScheduledExecutionFailureReason.INSTANCE. writeTo, read and allocationSize must
 * agree on that flag so the byte offsets of anything written after it stay aligned. The
 * Object-typed interface methods cast and forward to the typed ones, and whole-buffer lifting and
 * lowering is handed to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalScheduledExecutionFailureReasonConverter implements FfiConverter {
    @NonNull
    public static final OptionalScheduledExecutionFailureReasonConverter INSTANCE = new OptionalScheduledExecutionFailureReasonConverter(0);

    public OptionalScheduledExecutionFailureReasonConverter() {}

    @Override
    public ScheduledExecutionFailureReason lift(RustBuffer.ByValue value) {
        return (ScheduledExecutionFailureReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledExecutionFailureReason) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((ScheduledExecutionFailureReason) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ScheduledExecutionFailureReason) o);
    }

    @Override
    public ScheduledExecutionFailureReason liftFfi(Object o) {
        return (ScheduledExecutionFailureReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ScheduledExecutionFailureReason liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduledExecutionFailureReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ScheduledExecutionFailureReason reason) {
        // A null value takes only the flag byte.
        if (reason == null) return 1L;
        // This only touches the inner converter's INSTANCE and checks that it is non-null. The
        // size returned below is a constant, so a present value always counts as 5 bytes, whatever
        // it holds.
        FfiConverterScheduledExecutionFailureReason.INSTANCE.getClass();
        // presence flag plus the fixed-size inner value
        return 5L;
    }

    @Nullable
    public ScheduledExecutionFailureReason liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ScheduledExecutionFailureReason liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@Nullable ScheduledExecutionFailureReason reason) {
        // Goes through the Object-typed lowerToRustBuffer, which casts and then calls the same
        // DefaultImpls.lowerIntoRustBuffer as toRustBufferDirect, so both give the same buffer.
        return lowerToRustBuffer(reason);
    }

    @NonNull
    public RustBuffer.ByValue toRustBufferDirect(@Nullable ScheduledExecutionFailureReason reason) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, reason);
    }

    @Override
    @Nullable
    public ScheduledExecutionFailureReason read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Only a 0 flag means absent; any other byte value, not just 1, is taken as present, and
        // the inner value is read right after it.
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterScheduledExecutionFailureReason.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ScheduledExecutionFailureReason) o);
    }

    public void writeTo(@Nullable ScheduledExecutionFailureReason reason, @NonNull ByteBuffer buffer) {
        buffer.getClass();
        if (reason == null) {
            // The flag byte is written even for null, so a null value still moves the buffer
            // forward by one byte, matching the size of 1 reported for null.
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            FfiConverterScheduledExecutionFailureReason.INSTANCE.write(reason, buffer);
        }
    }

    /**
     * The int argument is ignored; it exists so INSTANCE can be built through this constructor.
     */
    public OptionalScheduledExecutionFailureReasonConverter(int i) {}
}
