/*
 * Serializes ExpertSuiteListPhaseFfi enum values as one 4-byte int holding ordinal() + 1, and
 * decodes them by subtracting 1 and indexing values(). The lift and lower overloads all delegate
 * to FfiConverter.DefaultImpls, which drives read, write and allocationSize. The singleton
 * INSTANCE is created in its field initializer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ExpertSuiteListPhaseConverter implements FfiConverterRustBuffer {
    /**
     * Built through the int constructor, although the no-arg constructor is public as well.
     */
    @NonNull
    public static final ExpertSuiteListPhaseConverter INSTANCE = new ExpertSuiteListPhaseConverter(0);

    public ExpertSuiteListPhaseConverter() {
    }

    @Override
    public ExpertSuiteListPhaseFfi liftBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteListPhaseFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteListPhaseFfi) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ExpertSuiteListPhaseFfi) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((ExpertSuiteListPhaseFfi) value);
        // Fixed at 4 bytes; sizeOf only rejects a null value.
        return 4L;
    }

    @Override
    public ExpertSuiteListPhaseFfi lift(Object value) {
        return (ExpertSuiteListPhaseFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ExpertSuiteListPhaseFfi liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteListPhaseFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ExpertSuiteListPhaseFfi liftValue(@NonNull RustBuffer.ByValue value) {
        return (ExpertSuiteListPhaseFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ExpertSuiteListPhaseFfi liftRaw(@NonNull RustBuffer.ByValue value) {
        return (ExpertSuiteListPhaseFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ExpertSuiteListPhaseFfi value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ExpertSuiteListPhaseFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ExpertSuiteListPhaseFfi read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Example: a code of 2 maps to values()[1], while a code of 0 yields index -1 and
            // fails.
            return ExpertSuiteListPhaseFfi.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An index error is rethrown as a runtime exception through ExceptionUtils2 and is
            // never mapped to a fallback value.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ExpertSuiteListPhaseFfi) value);
    }

    public void writeValue(@NonNull ExpertSuiteListPhaseFfi value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Adds 1 so the encoding starts at 1, mirroring the subtraction in read.
        buf.putInt(value.ordinal() + 1);
    }

    public long sizeOf(@NonNull ExpertSuiteListPhaseFfi value) {
        value.getClass();
        return 4L;
    }

    public ExpertSuiteListPhaseConverter(int marker) {
    }
}
