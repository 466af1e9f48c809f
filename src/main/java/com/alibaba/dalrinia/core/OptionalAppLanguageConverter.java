/*
 * Serializes an optional AppLanguage as one presence byte followed, when a value is present, by
 * the encoding that AppLanguageConverter produces. The language bytes themselves are read and
 * written by AppLanguageConverter.INSTANCE, so this class only adds and checks the tag. Lift and
 * lower go through FfiConverter.DefaultImpls, which works through read and write, and the Object
 * overloads cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalAppLanguageConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final OptionalAppLanguageConverter INSTANCE = new OptionalAppLanguageConverter(0);

    public OptionalAppLanguageConverter() {
    }

    @Override
    public AppLanguage lift(RustBuffer.ByValue value) {
        return (AppLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AppLanguage) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((AppLanguage) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Forwards to the nullable overload, so a null language reports 1 byte.
        return allocationSize((AppLanguage) value);
    }

    @Override
    public AppLanguage lift(Object value) {
        return (AppLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public AppLanguage liftFromRustBuffer(RustBuffer.ByValue value) {
        return (AppLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable AppLanguage value) {
        // A null value is written as the single tag byte 0.
        if (value == null) {
            return 1L;
        }
        // one presence byte plus the four-byte enum value
        return 5L;
    }

    @Nullable
    public AppLanguage liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return (AppLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public AppLanguage liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (AppLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@Nullable AppLanguage value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@Nullable AppLanguage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public AppLanguage read(@NonNull ByteBuffer rbuf) {
        // The tag byte is read as a signed value and only 0 counts as absent, so any other byte,
        // not only 1, makes the language be read from the bytes that follow.
        int discriminator = rbuf.get();
        if (discriminator == 0) {
            return null;
        }
        return AppLanguageConverter.INSTANCE.read(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((AppLanguage) value);
    }

    /**
     * Writes 0 for null, or 1 followed by the language; the byte counts here must match what
     * allocationSize reports for the same value.
     */
    public void write(@Nullable AppLanguage value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            AppLanguageConverter.INSTANCE.write(value, buf);
        }
    }

    public OptionalAppLanguageConverter(int i) {
    }
}
