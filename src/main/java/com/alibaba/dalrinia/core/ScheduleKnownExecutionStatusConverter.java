/*
 * Encodes ScheduleKnownExecutionStatus constants as a 4-byte int and decodes them by indexing
 * values() with that int minus one. Every constant takes the same 4 bytes. Lift and lower go
 * through FfiConverter.DefaultImpls with this converter, and the Object-typed overrides cast their
 * argument and then forward it.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ScheduleKnownExecutionStatusConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final ScheduleKnownExecutionStatusConverter INSTANCE = new ScheduleKnownExecutionStatusConverter(0);

    public ScheduleKnownExecutionStatusConverter() {
    }

    @Override // FfiConverterRustBuffer
    public ScheduleKnownExecutionStatus lift(RustBuffer.ByValue value) {
        return (ScheduleKnownExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override // FfiConverter
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleKnownExecutionStatus) value);
    }

    @Override // FfiConverter
    public void write(Object value, ByteBuffer buf) {
        write((ScheduleKnownExecutionStatus) value, buf);
    }

    @Override // FfiConverter
    public long allocationSize(Object value) {
        // The typed call's result is discarded and the fixed 4 is returned. The cast still throws
        // ClassCastException for an argument of any other type.
        allocationSize((ScheduleKnownExecutionStatus) value);
        return 4L;
    }

    @Override // FfiConverter
    public ScheduleKnownExecutionStatus lift(Object value) {
        return (ScheduleKnownExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override // FfiConverter
    public ScheduleKnownExecutionStatus liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleKnownExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Stored as a 1-based ordinal.
    public void write(@NonNull ScheduleKnownExecutionStatus value, @NonNull ByteBuffer buf) {
        // Example: the constant at ordinal 2 is written as 3. The declared order of the constants
        // therefore fixes the numbers on the wire, and reordering them changes what each number
        // means.
        buf.putInt(value.ordinal() + 1);
    }

    public long allocationSize(@NonNull ScheduleKnownExecutionStatus value) {
        return 4L;
    }

    @NonNull
    public ScheduleKnownExecutionStatus liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleKnownExecutionStatus liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleKnownExecutionStatus value) {
        // Resolves to the Object-typed lowerIntoRustBuffer, which casts the value before
        // delegating.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduleKnownExecutionStatus value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override // FfiConverterRustBuffer
    public ScheduleKnownExecutionStatus read(@NonNull ByteBuffer buf) {
        try {
            // Reading 3 gives values()[2]. Reading 0, a negative number or one above the constant
            // count indexes out of range, and the exception is caught below.
            return ScheduleKnownExecutionStatus.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range exception goes to ExceptionUtils2.fail. The null return is reached
            // only if that call returns.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleKnownExecutionStatus) value);
    }

    /**
     * The int parameter is unused and exists for the construction of INSTANCE.
     */
    public ScheduleKnownExecutionStatusConverter(int ignored) {
    }
}
