/*
 * Converts the ScheduleEditUnsupportedReason enum to and from a four-byte int equal to its ordinal
 * plus one, so the first constant is written as 1. Because the mapping comes from ordinal() and
 * values(), reordering or inserting enum constants changes the number each reason gets on the
 * wire. Every value has the same fixed size, and lift and lower delegate to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.InternalExceptions;
import android.annotation.NonNull;

public final class FfiConverterScheduleEditUnsupportedReason implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterScheduleEditUnsupportedReason INSTANCE = new FfiConverterScheduleEditUnsupportedReason(0);

    public FfiConverterScheduleEditUnsupportedReason() {
    }

    @Override
    public ScheduleEditUnsupportedReason lift(RustBuffer.ByValue byValue) {
        return (ScheduleEditUnsupportedReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleEditUnsupportedReason) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeTo((ScheduleEditUnsupportedReason) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // Run for its null check only; the size is 4 whatever the constant.
        serializedSize((ScheduleEditUnsupportedReason) value);
        return 4L;
    }

    @Override
    public Object liftAny(Object value) {
        return (ScheduleEditUnsupportedReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleEditUnsupportedReason liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ScheduleEditUnsupportedReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * No per-constant branching is needed, because the int tag is the whole encoding.
     */
    public long serializedSize(@NonNull ScheduleEditUnsupportedReason scheduleEditUnsupportedReason) {
        scheduleEditUnsupportedReason.getClass();
        return 4L;
    }

    @NonNull
    public ScheduleEditUnsupportedReason liftRustBufferUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ScheduleEditUnsupportedReason liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleEditUnsupportedReason scheduleEditUnsupportedReason) {
        return lowerIntoRustBuffer(scheduleEditUnsupportedReason);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ScheduleEditUnsupportedReason scheduleEditUnsupportedReason) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduleEditUnsupportedReason);
    }

    @Override
    @NonNull
    public ScheduleEditUnsupportedReason read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Subtracts one to turn the tag back into an array index: a stored 1 selects
            // values()[0] and a stored 3 selects values()[2].
            return ScheduleEditUnsupportedReason.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            InternalExceptions.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleEditUnsupportedReason) value);
    }

    public void writeTo(@NonNull ScheduleEditUnsupportedReason scheduleEditUnsupportedReason, @NonNull ByteBuffer byteBuffer) {
        scheduleEditUnsupportedReason.getClass();
        byteBuffer.getClass();
        // Adding one makes tags start at 1, matching the subtraction in read. For example, the
        // constant with ordinal 2 is written as 3.
        byteBuffer.putInt(scheduleEditUnsupportedReason.ordinal() + 1);
    }

    // Used to create the shared instance.
    public FfiConverterScheduleEditUnsupportedReason(int i) {
    }
}
