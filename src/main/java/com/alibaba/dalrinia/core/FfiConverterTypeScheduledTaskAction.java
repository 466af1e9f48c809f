/*
 * Encodes a ScheduledTaskAction constant as a four-byte integer holding its ordinal plus one.
 * Decoding indexes values() with that integer minus one. Every value takes exactly four bytes, so
 * computeSize and allocationSize return 4 without looking at the argument. Because the number is
 * tied to declaration order, reordering or inserting constants in ScheduledTaskAction changes
 * which constant a stored number maps to.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeScheduledTaskAction implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeScheduledTaskAction INSTANCE = new FfiConverterTypeScheduledTaskAction(0);

    public FfiConverterTypeScheduledTaskAction() {
    }

    @Override
    public ScheduledTaskAction lift(RustBuffer.ByValue value) {
        return (ScheduledTaskAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskAction) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((ScheduledTaskAction) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        computeSize((ScheduledTaskAction) o);
        // The size is the fixed four bytes, the same value computeSize returns for any action.
        return 4L;
    }

    @Override
    public ScheduledTaskAction liftFfi(Object o) {
        return (ScheduledTaskAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ScheduledTaskAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduledTaskAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull ScheduledTaskAction action) {
        return 4L;
    }

    @NonNull
    public ScheduledTaskAction liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledTaskAction liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledTaskAction action) {
        return lowerToRustBuffer(action);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ScheduledTaskAction action) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, action);
    }

    @Override
    @NonNull
    public ScheduledTaskAction read(@NonNull ByteBuffer buf) {
        // enum values are encoded as one-based ordinals
        try {
            // For example, 1 selects values()[0], the first constant. A value of 0, or one above
            // the number of constants, indexes out of range and lands in the catch. The four bytes
            // are consumed in either case.
            return ScheduledTaskAction.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Passes the out-of-range exception and its message to ExceptionUtils2.throwAsRuntime.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ScheduledTaskAction) o);
    }

    public void writeValue(@NonNull ScheduledTaskAction action, @NonNull ByteBuffer buf) {
        // The first constant, ordinal 0, is written as 1, mirroring the minus one in read.
        buf.putInt(action.ordinal() + 1);
    }

    public FfiConverterTypeScheduledTaskAction(int i) {
    }
}
