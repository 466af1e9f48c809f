/*
 * Translates ScheduleFailureKind constants to a 4-byte int on the RustBuffer wire and back,
 * numbering each constant by its enum position plus one. write and read are inverses over that
 * numbering, and allocationSize always gives 4. The lift and lower entry points pass this
 * converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ScheduleFailureKindConverter implements FfiConverter {
    @NonNull
    public static final ScheduleFailureKindConverter INSTANCE = new ScheduleFailureKindConverter(0);

    public ScheduleFailureKindConverter() {
    }

    @Override
    public ScheduleFailureKind liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleFailureKind) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduleFailureKind) value, buf);
    }

    /**
     * Every constant takes the same 4 bytes, which is also what the typed overload returns, so
     * this overload returns 4 directly.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSize((ScheduleFailureKind) value);
        return 4L;
    }

    @Override
    public ScheduleFailureKind lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleFailureKind liftBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ScheduleFailureKind value) {
        return 4L;
    }

    @NonNull
    public ScheduleFailureKind liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ScheduleFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleFailureKind liftValue(@NonNull RustBuffer.ByValue value) {
        return (ScheduleFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleFailureKind value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduleFailureKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleFailureKind read(@NonNull ByteBuffer buf) {
        // wire values are one-based ordinals
        try {
            // Example: wire value 2 picks values()[1]. A value of 0 gives index -1 and, like any
            // value past the last constant, throws into the catch below.
            return ScheduleFailureKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.raise("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleFailureKind) value);
    }

    public void write(@NonNull ScheduleFailureKind value, @NonNull ByteBuffer buf) {
        // Ordinal 0 is written as 1, so the number sent for each constant depends on declaration
        // order. Changing that order changes the wire value of existing constants.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * Builds the same converter as the no-argument constructor, and its int argument changes
     * nothing.
     */
    public ScheduleFailureKindConverter(int ignored) {
    }
}
