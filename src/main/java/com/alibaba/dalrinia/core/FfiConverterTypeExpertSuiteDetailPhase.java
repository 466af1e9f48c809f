/*
 * Encodes ExpertSuiteDetailPhaseFfi constants as a four-byte int holding the ordinal plus one, and
 * decodes by indexing values() with that int minus one. The Object-typed overrides cast and
 * forward to the typed methods, while RustBuffer conversion uses FfiConverter.DefaultImpls. An int
 * with no matching constant is reported through ExceptionUtils2.fail.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeExpertSuiteDetailPhase implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeExpertSuiteDetailPhase INSTANCE = new FfiConverterTypeExpertSuiteDetailPhase(0);

    public FfiConverterTypeExpertSuiteDetailPhase() {
    }

    @Override
    public ExpertSuiteDetailPhaseFfi lift(RustBuffer.ByValue value) {
        return (ExpertSuiteDetailPhaseFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteDetailPhaseFfi) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ExpertSuiteDetailPhaseFfi) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((ExpertSuiteDetailPhaseFfi) value);
        // The size is a fixed 4 bytes for every constant, the same value the typed overload
        // returns.
        return 4L;
    }

    @Override
    public ExpertSuiteDetailPhaseFfi lift(Object value) {
        return (ExpertSuiteDetailPhaseFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ExpertSuiteDetailPhaseFfi liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteDetailPhaseFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ExpertSuiteDetailPhaseFfi value) {
        return 4L;
    }

    @NonNull
    public ExpertSuiteDetailPhaseFfi liftValue(@NonNull RustBuffer.ByValue value) {
        return (ExpertSuiteDetailPhaseFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ExpertSuiteDetailPhaseFfi liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ExpertSuiteDetailPhaseFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ExpertSuiteDetailPhaseFfi value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ExpertSuiteDetailPhaseFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ExpertSuiteDetailPhaseFfi read(@NonNull ByteBuffer buf) {
        try {
            // For example, a wire value of 1 yields values()[0], the first constant. A value below
            // 1 or above the constant count throws and is caught below.
            return ExpertSuiteDetailPhaseFfi.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ExpertSuiteDetailPhaseFfi) value);
    }

    public void write(@NonNull ExpertSuiteDetailPhaseFfi value, @NonNull ByteBuffer buf) {
        // The encoding depends on declaration order, so inserting or reordering constants changes
        // the numbers sent across the boundary.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeExpertSuiteDetailPhase(int i) {
    }
}
