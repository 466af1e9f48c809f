/*
 * Encodes ExpertSuiteHomeTabFfi enum constants as a single 4-byte int holding ordinal()+1, and
 * decodes by subtracting 1 and indexing values(). Encoding and decoding therefore agree only while
 * both sides list the constants in the same order. Because the size never varies, allocationSize
 * is a constant 4. The lift, lower and RustBuffer entry points pass this converter to
 * FfiConverter.DefaultImpls, and the Object-typed overrides cast and forward to the typed
 * overloads.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterExpertSuiteHomeTabFfi implements FfiConverter {
    @NonNull
    public static final FfiConverterExpertSuiteHomeTabFfi Instance = new FfiConverterExpertSuiteHomeTabFfi(0);

    public FfiConverterExpertSuiteHomeTabFfi() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (ExpertSuiteHomeTabFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteHomeTabFfi) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ExpertSuiteHomeTabFfi) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Called only for its null check; the fixed size 4 is returned directly.
        allocationSize((ExpertSuiteHomeTabFfi) o);
        return 4L;
    }

    @Override
    public Object liftFfi(Object o) {
        return (ExpertSuiteHomeTabFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteHomeTabFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ExpertSuiteHomeTabFfi ffi) {
        ffi.getClass();
        // One int per constant, so the answer does not depend on which tab is passed.
        return 4L;
    }

    @NonNull
    public ExpertSuiteHomeTabFfi liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ExpertSuiteHomeTabFfi liftFromRustBufferDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ExpertSuiteHomeTabFfi ffi) {
        return toRustBuffer(ffi);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull ExpertSuiteHomeTabFfi ffi) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, ffi);
    }

    @Override
    @NonNull
    public ExpertSuiteHomeTabFfi read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        try {
            // Example: reading 1 yields values()[0], the first constant. A 0, a negative number or
            // a value past the last constant indexes out of range and falls into the catch.
            return ExpertSuiteHomeTabFfi.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The bad index is reported through ExceptionUtils2.throwAsRuntime. The null return is
            // reached only if that call does not throw.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return toRustBuffer((ExpertSuiteHomeTabFfi) o);
    }

    public void write(@NonNull ExpertSuiteHomeTabFfi ffi, @NonNull ByteBuffer buffer) {
        ffi.getClass();
        buffer.getClass();
        // Writes ordinal()+1, so the first constant is sent as 1. This must mirror the -1 in read.
        buffer.putInt(ffi.ordinal() + 1);
    }

    public FfiConverterExpertSuiteHomeTabFfi(int dummy) {
        this();
    }
}
