/*
 * Converts ScheduleKnownTargetKind constants to and from one four-byte integer that holds the
 * constant's one-based ordinal. write and read define that encoding, and both allocationSize
 * methods report its fixed width. The lift and lower methods hand this converter to the shared
 * helpers in FfiConverter.DefaultImpls for whole-buffer conversion.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterEnumScheduleKnownTargetKind implements FfiConverter {
    /**
     * Single shared instance; the converter has no fields, so one object serves every caller.
     */
    @NonNull
    public static final FfiConverterEnumScheduleKnownTargetKind INSTANCE = new FfiConverterEnumScheduleKnownTargetKind(0);

    public FfiConverterEnumScheduleKnownTargetKind() {}

    @Override
    public ScheduleKnownTargetKind lift(RustBuffer.ByValue value) {
        return (ScheduleKnownTargetKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleKnownTargetKind) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((ScheduleKnownTargetKind) value, buffer);
    }

    /**
     * Every constant takes the same four bytes, so the size never depends on which constant is
     * passed.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSizeOfKind((ScheduleKnownTargetKind) value);
        return 4L;
    }

    @Override
    public Object liftFromObject(Object value) {
        return (ScheduleKnownTargetKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleKnownTargetKind liftBuffer(RustBuffer.ByValue buffer) {
        return (ScheduleKnownTargetKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    /**
     * Yields 4 for any constant, which matches the single int that write puts into the buffer.
     */
    public long allocationSizeOfKind(@NonNull ScheduleKnownTargetKind value) {
        var sumSizeTempVar = 0L;
        sumSizeTempVar += 4L;
        return sumSizeTempVar;
    }

    @NonNull
    public ScheduleKnownTargetKind liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleKnownTargetKind liftBufferTyped(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleKnownTargetKind value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ScheduleKnownTargetKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleKnownTargetKind read(@NonNull ByteBuffer buffer) {
        // variants are encoded as their one-based ordinal
        try {
            // The stored number is one-based, so 1 maps to values()[0] and a stored 3 to the third
            // declared constant. A stored 0, a negative number or one above the constant count
            // indexes outside the array and lands in the catch below.
            return ScheduleKnownTargetKind.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduleKnownTargetKind) value);
    }

    public void write(@NonNull ScheduleKnownTargetKind value, @NonNull ByteBuffer buffer) {
        // Adding 1 keeps the encoding one-based to match read, so the first declared constant is
        // written as 1. Reordering or inserting constants changes the number written for existing
        // ones.
        buffer.putInt(value.ordinal() + 1);
    }

    /**
     * Constructor used by INSTANCE; its int argument is ignored.
     */
    public FfiConverterEnumScheduleKnownTargetKind(int i) {}
}
