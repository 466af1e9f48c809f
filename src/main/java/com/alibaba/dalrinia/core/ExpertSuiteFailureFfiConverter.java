/*
 * Encodes an ExpertSuiteFailureFfi enum constant as a 4-byte int equal to its ordinal plus one,
 * and decodes by indexing values() with the int minus one. The size is fixed at 4 bytes. write and
 * read stay in step only while the constants keep their declaration order. The Object overrides
 * cast and forward to the typed methods or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ExpertSuiteFailureFfiConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final ExpertSuiteFailureFfiConverter INSTANCE = new ExpertSuiteFailureFfiConverter(0);

    public ExpertSuiteFailureFfiConverter() {
    }

    public ExpertSuiteFailureFfiConverter(int i) {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (ExpertSuiteFailureFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteFailureFfi) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((ExpertSuiteFailureFfi) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        allocationSize((ExpertSuiteFailureFfi) obj);
        // Always 4, since write puts nothing but the tag.
        return 4L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return (ExpertSuiteFailureFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ExpertSuiteFailureFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull final ExpertSuiteFailureFfi value) {
        return 4L;
    }

    @NonNull
    public ExpertSuiteFailureFfi liftTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ExpertSuiteFailureFfi liftFromRustBufferTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull ExpertSuiteFailureFfi value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferTyped(@NonNull ExpertSuiteFailureFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public ExpertSuiteFailureFfi read(@NonNull final ByteBuffer buf) {
        try {
            // For example, the third constant is written as 3 and read back as values()[2]. A tag
            // of 0 would index -1 and be caught.
            return ExpertSuiteFailureFfi.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Out-of-range tags are passed to ExceptionUtils2 with the original exception
            // attached.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ExpertSuiteFailureFfi) obj);
    }

    public void write(@NonNull final ExpertSuiteFailureFfi value, @NonNull final ByteBuffer buf) {
        // Never writes 0, because the lowest tag is 1.
        buf.putInt(value.ordinal() + 1);
    }
}
