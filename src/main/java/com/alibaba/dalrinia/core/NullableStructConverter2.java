/*
 * Encodes an optional ScheduledTaskWorkspaceSubscription for RustBuffer. Null becomes a 0 byte,
 * and a present value becomes a 1 byte followed by the encoding from
 * FfiConverterPointerHandle.INSTANCE, which both read and write use for the present case.
 * allocationSize returns fixed sizes, and the lift and lower entry points pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableStructConverter2 implements FfiConverter {
    @NonNull
    public static final NullableStructConverter2 INSTANCE = new NullableStructConverter2(0);

    public NullableStructConverter2() {
    }

    @Override
    public ScheduledTaskWorkspaceSubscription liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskWorkspaceSubscription) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduledTaskWorkspaceSubscription) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // A null argument passes the cast, so the typed overload sizes null at 1 byte.
        return allocationSize((ScheduledTaskWorkspaceSubscription) value);
    }

    @Override
    public ScheduledTaskWorkspaceSubscription lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledTaskWorkspaceSubscription liftBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Worked numbers: null takes 1 byte, and any present value takes 9. The 9 is 1 flag byte plus
     * 8 bytes that this constant leaves for the inner encoding, and no inner converter is
     * consulted.
     */
    public long allocationSize(@Nullable ScheduledTaskWorkspaceSubscription value) {
        if (value == null) {
            return 1L;
        }
        // presence byte plus the fixed-size value
        return 9L;
    }

    @Nullable
    public ScheduledTaskWorkspaceSubscription liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ScheduledTaskWorkspaceSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ScheduledTaskWorkspaceSubscription liftValue(@NonNull RustBuffer.ByValue value) {
        return (ScheduledTaskWorkspaceSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ScheduledTaskWorkspaceSubscription value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ScheduledTaskWorkspaceSubscription value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ScheduledTaskWorkspaceSubscription read(@NonNull ByteBuffer buf) {
        // Reads the flag first. A 0 returns null, and any other value hands the rest of the buffer
        // to FfiConverterPointerHandle.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterPointerHandle.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduledTaskWorkspaceSubscription) value);
    }

    public void write(@Nullable ScheduledTaskWorkspaceSubscription value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The flag precedes the inner encoding so that read finds it at the current position.
        buf.put((byte) 1);
        FfiConverterPointerHandle.INSTANCE.write(value, buf);
    }

    /**
     * Builds the same converter as the no-argument constructor, and its int argument changes
     * nothing.
     */
    public NullableStructConverter2(int ignored) {
    }
}
