/*
 * Converts a nullable SourceFileLanguage for the FFI byte layout. A null value is written as a
 * presence byte of 0; a present value is written as 1 followed by the encoding from
 * FfiConverterTypeSourceFileLanguage. The payload has a fixed width, so allocationSize is computed
 * without asking the inner converter. The Object-typed overrides only cast and forward to the
 * typed overloads or to the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalSourceFileLanguage implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalSourceFileLanguage INSTANCE = new FfiConverterOptionalSourceFileLanguage(0);

    public FfiConverterOptionalSourceFileLanguage() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (SourceFileLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SourceFileLanguage) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SourceFileLanguage) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast selects the typed overload below. Passing an object that is not a
        // SourceFileLanguage throws ClassCastException.
        return allocationSize((SourceFileLanguage) value);
    }

    @Override
    public Object liftFfi(Object ffiValue) {
        return (SourceFileLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SourceFileLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable SourceFileLanguage value) {
        // A null value occupies just the presence byte, so null and present values differ by four
        // bytes: 1 versus 5.
        if (value == null) {
            return 1;
        } else {
            // presence byte plus the four-byte enum value
            return 5L;
        }
    }

    public @Nullable SourceFileLanguage liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @Nullable SourceFileLanguage liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable SourceFileLanguage value) {
        // This routes through the Object-typed lowerIntoRustBuffer, which ends in the same
        // DefaultImpls call that lowerValueIntoRustBuffer makes.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable SourceFileLanguage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @Nullable SourceFileLanguage read(@NonNull ByteBuffer buf) {
        // Only a 0 byte means absent, and any other byte value is treated as present. The byte is
        // consumed either way, so the inner read starts right after it.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterTypeSourceFileLanguage.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((SourceFileLanguage) value);
    }

    public void write(@Nullable SourceFileLanguage value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        } else {
            buf.put((byte) 1);
            // allocationSize assumes this payload is four bytes wide. If the inner converter wrote
            // a different width, the figure computed there would no longer match what is written
            // here.
            FfiConverterTypeSourceFileLanguage.INSTANCE.writeValue(value, buf);
            return;
        }
    }

    public FfiConverterOptionalSourceFileLanguage(int i) {
    }
}
