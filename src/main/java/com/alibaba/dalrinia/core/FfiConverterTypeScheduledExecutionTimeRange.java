/*
 * Encodes ScheduledExecutionTimeRange enum constants as a 4-byte int holding the constant's
 * ordinal plus one, and decodes them by indexing values() with that int minus one. Every value
 * takes exactly 4 bytes, which both size methods report. read and writeValue are the pair that the
 * RustBuffer lift and lower helpers call, and the other methods cast and forward to them.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeScheduledExecutionTimeRange implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeScheduledExecutionTimeRange INSTANCE = new FfiConverterTypeScheduledExecutionTimeRange(0);

    public FfiConverterTypeScheduledExecutionTimeRange() {
    }

    @NonNull
    public ScheduledExecutionTimeRange liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledExecutionTimeRange value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public ScheduledExecutionTimeRange liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduledExecutionTimeRange value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledExecutionTimeRange read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Enum values are written as 1-based ordinals
        try {
            // Example: the third constant has ordinal 2 and is written as 3; reading 3 gives
            // values()[2]. A stored 0, or a number above the constant count, indexes out of range
            // and reaches the catch, since ArrayIndexOutOfBoundsException is an
            // IndexOutOfBoundsException.
            return ScheduledExecutionTimeRange.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The range failure is passed to throwAsRuntime along with a message.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public long valueAllocationSize(@NonNull ScheduledExecutionTimeRange value) {
        // The size does not depend on which constant is given; this dereference only makes a null
        // argument fail with NullPointerException.
        value.getClass();
        return 4L;
    }

    public void writeValue(@NonNull ScheduledExecutionTimeRange value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The plus one keeps stored values 1-based; changing it without the matching minus one in
        // read would shift every decoded constant.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledExecutionTimeRange) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ScheduledExecutionTimeRange) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The size is fixed, so this typed call is made for its cast and null check, and its
        // result is not used.
        valueAllocationSize((ScheduledExecutionTimeRange) value);
        return 4L;
    }

    @Override
    public Object liftFfiValue(Object obj) {
        return (ScheduledExecutionTimeRange) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ScheduledExecutionTimeRange liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ScheduledExecutionTimeRange) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public ScheduledExecutionTimeRange lift(RustBuffer.ByValue byValue) {
        return (ScheduledExecutionTimeRange) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((ScheduledExecutionTimeRange) obj);
    }

    public FfiConverterTypeScheduledExecutionTimeRange(int i) {
    }
}
