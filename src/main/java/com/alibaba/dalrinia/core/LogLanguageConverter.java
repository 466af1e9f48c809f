/*
 * Converts the LogLanguage enum to and from a four-byte int at the RustBuffer boundary. It stores
 * the ordinal plus one, so read subtracts one to index LogLanguage.values(). Its size is fixed at
 * four bytes, and the lift and lower methods forward to the FfiConverter defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LogLanguageConverter implements FfiConverter<LogLanguage, RustBuffer.ByValue> {
    @NonNull
    public static final LogLanguageConverter INSTANCE = new LogLanguageConverter(0);

    public LogLanguageConverter() {}

    public LogLanguageConverter(int marker) {}

    @Override
    public @NonNull LogLanguage lift(final @NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(final @NonNull LogLanguage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(final @NonNull LogLanguage value, final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(value);
        Objects.requireNonNull(buffer);
        // The first constant is written as 1, so the stored numbers depend on declaration order;
        // reordering the enum constants changes what each number means.
        buffer.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize(final LogLanguage value) {
        return computeSize(value);
    }

    public long computeSize(final @NonNull LogLanguage value) {
        Objects.requireNonNull(value);
        return 4L;
    }

    @Override
    public LogLanguage liftFfi(final @NonNull RustBuffer.ByValue ffiValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
    }

    @Override
    public @NonNull LogLanguage liftFromRustBuffer(final @NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @NonNull LogLanguage read(final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        try {
            // For example, a stored 2 selects values()[1]. A 0, or any number above the constant
            // count, falls outside the array and lands in the catch.
            return LogLanguage.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // Reached only if throwAsRuntime returns.
            return null;
        }
    }

    @NonNull
    @Override
    public RustBuffer.ByValue lower(final @NonNull LogLanguage value) {
        return lowerToRustBuffer(value);
    }
}
