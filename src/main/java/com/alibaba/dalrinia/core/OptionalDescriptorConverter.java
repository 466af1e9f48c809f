/*
 * Converts a nullable ScheduleExecutionStatus to and from the native buffer format by putting a
 * one-byte presence flag before the value. When the flag is set, encoding and decoding of the
 * value itself is left to ScheduleExecutionStatusConverter.INSTANCE. Sizes are that converter's
 * size plus one, and the lift and lower entry points go through FfiConverter.DefaultImpls with
 * this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalDescriptorConverter implements FfiConverter {

    @NonNull
    public static final OptionalDescriptorConverter INSTANCE = new OptionalDescriptorConverter(0);

    public OptionalDescriptorConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (ScheduleExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleExecutionStatus) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ScheduleExecutionStatus) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Example: null needs 1 byte; a present status whose own encoding needs n bytes needs n +
        // 1.
        return allocationSize((ScheduleExecutionStatus) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (ScheduleExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // One flag byte, plus the wrapped value when present.
    public long allocationSize(@Nullable ScheduleExecutionStatus scheduleExecutionStatus) {
        return scheduleExecutionStatus == null ? 1L : ScheduleExecutionStatusConverter.INSTANCE.allocationSize(scheduleExecutionStatus) + 1;
    }

    @Nullable
    public ScheduleExecutionStatus liftValue(@NonNull RustBuffer.ByValue value) {
        return (ScheduleExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ScheduleExecutionStatus liftOwnedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ScheduleExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable ScheduleExecutionStatus scheduleExecutionStatus) {
        return lowerToRustBuffer(scheduleExecutionStatus);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ScheduleExecutionStatus scheduleExecutionStatus) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduleExecutionStatus);
    }

    @Override
    public @Nullable ScheduleExecutionStatus read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A zero flag byte marks an absent value.
        if (buf.get() == 0) {
            return null;
        }
        // Any nonzero flag, not only 1, is read as present, and the wrapped converter then
        // consumes the bytes that follow.
        return ScheduleExecutionStatusConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ScheduleExecutionStatus) obj);
    }

    public void write(@Nullable ScheduleExecutionStatus scheduleExecutionStatus, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (scheduleExecutionStatus == null) {
            // Null is written as the single byte 0 with no payload, matching the 1-byte size for
            // null.
            byteBuffer.put((byte) 0);
            return;
        }
        // The flag must come before the value, because read checks it first to decide whether to
        // decode further.
        byteBuffer.put((byte) 1);
        ScheduleExecutionStatusConverter.INSTANCE.writeValue(scheduleExecutionStatus, byteBuffer);
    }

    public OptionalDescriptorConverter(int i) {
    }
}
