/*
 * Converts FeedbackThermalState enum values to and from a four-byte integer at the native
 * boundary, where the integer sent is the Java ordinal plus one. The untyped interface methods
 * cast and forward to the typed ones. Whole-buffer lift and lower go through
 * FfiConverter.DefaultImpls with this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FeedbackThermalStateConverter implements FfiConverter {
    @NonNull
    public static final FeedbackThermalStateConverter INSTANCE = new FeedbackThermalStateConverter(0);

    public FeedbackThermalStateConverter() {}

    @Override
    public FeedbackThermalState liftBuffer(RustBuffer.ByValue value) {
        return (FeedbackThermalState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackThermalState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeState((FeedbackThermalState) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        // The size is fixed at four bytes whatever the state, so the result of the typed call is
        // not needed.
        allocationSize((FeedbackThermalState) value);
        return 4L;
    }

    @Override
    public FeedbackThermalState lift(Object value) {
        return (FeedbackThermalState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FeedbackThermalState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FeedbackThermalState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull FeedbackThermalState state) {
        return 4L;
    }

    @NonNull
    public FeedbackThermalState liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public FeedbackThermalState liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FeedbackThermalState state) {
        return lowerIntoRustBuffer(state);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull FeedbackThermalState state) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, state);
    }

    @Override
    @NonNull
    public FeedbackThermalState read(@NonNull ByteBuffer buffer) {
        // the native side numbers variants from 1
        try {
            // An incoming 1 selects values()[0]. Zero, a negative number or a number past the last
            // variant gives a bad index, and the ArrayIndexOutOfBoundsException is caught below.
            // For instance, with three variants, 4 gives index 3 and fails.
            return FeedbackThermalState.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Out-of-range values are reported through ExceptionUtils2.fail, and null is returned
            // only if that call returns normally.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((FeedbackThermalState) value);
    }

    public void writeState(@NonNull FeedbackThermalState state, @NonNull ByteBuffer buffer) {
        // Inverse of read: the first variant, ordinal 0, is written as 1, so the order of the enum
        // constants must match the native numbering.
        buffer.putInt(state.ordinal() + 1);
    }

    public FeedbackThermalStateConverter(int unused) {}
}
