/*
 * Carries the ExpertSuiteOriginFfi enum across the FFI boundary as a single 4-byte int. write
 * stores ordinal()+1, and read turns it back by indexing values() with that int minus one. The
 * declared order of the enum constants is therefore the wire contract: inserting or reordering
 * constants shifts the number of every later one. Every constant has the same size, and
 * whole-buffer conversions delegate to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ExpertSuiteOriginConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ExpertSuiteOriginConverter INSTANCE = new ExpertSuiteOriginConverter(0);

    public ExpertSuiteOriginConverter() {
    }

    @Override
    public ExpertSuiteOriginFfi liftFfi(RustBuffer.ByValue value) {
        return (ExpertSuiteOriginFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteOriginFfi) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ExpertSuiteOriginFfi) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Every constant takes the same 4 bytes, so the result does not depend on the value.
        computeSize((ExpertSuiteOriginFfi) value);
        return 4L;
    }

    @Override
    public ExpertSuiteOriginFfi lift(Object value) {
        return (ExpertSuiteOriginFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ExpertSuiteOriginFfi liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteOriginFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull ExpertSuiteOriginFfi value) {
        return 4L;
    }

    @NonNull
    public ExpertSuiteOriginFfi liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ExpertSuiteOriginFfi liftDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ExpertSuiteOriginFfi value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull ExpertSuiteOriginFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ExpertSuiteOriginFfi read(@NonNull ByteBuffer buf) {
        // A read of 0 gives index -1, and a number above the constant count runs past the array.
        // Both raise ArrayIndexOutOfBoundsException, which this catch takes as its supertype.
        // Example: 1 maps to the first declared constant.
        try {
            // values are written 1-based
            return ExpertSuiteOriginFfi.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The exception is handed to ExceptionUtils2.throwAsRuntime with the message. The null
            // is returned only if that call comes back.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ExpertSuiteOriginFfi) value);
    }

    public void write(@NonNull ExpertSuiteOriginFfi value, @NonNull ByteBuffer buf) {
        // Example: the third declared constant has ordinal 2 and is written as 3, which read turns
        // back into index 2.
        buf.putInt(value.ordinal() + 1);
    }

    public ExpertSuiteOriginConverter(int unused) {
    }
}
