/*
 * Converts SourceFileLanguage enum values to and from one 4-byte int holding the constant's
 * ordinal plus one. writeValue writes ordinal + 1, and read subtracts one to index values(). The
 * encoding therefore depends on the order in which the constants are declared. Every value has a
 * fixed size of 4 bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeSourceFileLanguage implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeSourceFileLanguage INSTANCE = new FfiConverterTypeSourceFileLanguage(0);

    public FfiConverterTypeSourceFileLanguage() {}

    @Override
    public SourceFileLanguage lift(RustBuffer.ByValue value) {
        return (SourceFileLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SourceFileLanguage) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeValue((SourceFileLanguage) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        allocationSizeOf((SourceFileLanguage) o);
        // Every value encodes as a single int, so the size is always 4.
        return 4L;
    }

    @Override
    public Object liftObject(Object o) {
        return (SourceFileLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public SourceFileLanguage liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SourceFileLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull SourceFileLanguage language) {
        return 4L;
    }

    @NonNull
    public SourceFileLanguage liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SourceFileLanguage liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SourceFileLanguage language) {
        return lowerToRustBuffer(language);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull SourceFileLanguage language) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, language);
    }

    @Override
    @NonNull
    public SourceFileLanguage read(@NonNull ByteBuffer buffer) {
        // Values are encoded as 1-based ordinals.
        try {
            // Example: 1 selects values()[0]. 0 gives index -1, which throws
            // ArrayIndexOutOfBoundsException, a subclass of the exception caught below.
            return SourceFileLanguage.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range value is passed to fail together with the index exception, and null
            // follows that call.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((SourceFileLanguage) o);
    }

    public void writeValue(@NonNull SourceFileLanguage language, @NonNull ByteBuffer buffer) {
        // Example: the third declared constant, ordinal 2, is written as 3. Inserting a constant
        // before it would shift its encoding.
        buffer.putInt(language.ordinal() + 1);
    }

    /**
     * Builds INSTANCE. The int argument is ignored.
     */
    public FfiConverterTypeSourceFileLanguage(int i) {}
}
