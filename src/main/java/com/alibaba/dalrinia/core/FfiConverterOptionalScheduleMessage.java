/*
 * Handles a nullable ScheduleMessage by putting a one-byte presence marker, 0 for null and 1 for a
 * value, in front of the bytes FfiConverterScheduleMessage produces. Sizing, writing and reading
 * each branch on that marker first, so the three must agree on the layout. Typed lift and lower
 * calls go through FfiConverter.DefaultImpls with this shared converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduleMessage;

public final class FfiConverterOptionalScheduleMessage implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterOptionalScheduleMessage INSTANCE = new FfiConverterOptionalScheduleMessage(0);

    public FfiConverterOptionalScheduleMessage() {
    }

    @Override
    public ScheduleMessage lift(RustBuffer.ByValue byValue) {
        return (ScheduleMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleMessage) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeTo((ScheduleMessage) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // Casting null to ScheduleMessage succeeds, so a null value reaches the nullable overload
        // and sizes as 1.
        return allocationSize((ScheduleMessage) value);
    }

    @Override
    public Object liftAny(Object value) {
        return (ScheduleMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleMessage liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ScheduleMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@Nullable ScheduleMessage scheduleMessage) {
        // One marker byte plus the inner size: if FfiConverterScheduleMessage.allocationSize gives
        // 12, the total is 13. Null gives 1 without consulting the inner converter.
        return scheduleMessage == null ? 1 : FfiConverterScheduleMessage.INSTANCE.allocationSize(scheduleMessage) + 1;
    }

    @Nullable
    public ScheduleMessage liftRustBufferUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ScheduleMessage liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ScheduleMessage scheduleMessage) {
        return lowerIntoRustBuffer(scheduleMessage);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@Nullable ScheduleMessage scheduleMessage) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduleMessage);
    }

    @Override
    @Nullable
    public ScheduleMessage read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reads and consumes the marker. A 0 makes the value null, while any other byte lets
        // FfiConverterScheduleMessage read the message from the bytes after it.
        return byteBuffer.get() == 0 ? null : FfiConverterScheduleMessage.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleMessage) value);
    }

    public void writeTo(@Nullable ScheduleMessage scheduleMessage, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // A null message takes exactly one byte, matching the 1 that allocationSize returns for
        // it.
        if (scheduleMessage == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // Written after the marker, so read finds the marker at the start of the value.
            FfiConverterScheduleMessage.INSTANCE.write(scheduleMessage, byteBuffer);
        }
    }

    // Used to create the shared instance.
    public FfiConverterOptionalScheduleMessage(int i) {
    }
}
