/*
 * Encodes an optional LoginStartupLocalFailure as one presence byte, 0 for null and 1 for a value,
 * followed by the bytes LoginStartupLocalFailureConverter writes. read and write delegate the
 * inner part to that converter. serializedSize does not: it returns fixed counts, so it matches
 * only while the inner encoding stays at 4 bytes. The lift and lower entry points cast their
 * argument and pass this converter to the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableLoginStartupLocalFailureConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableLoginStartupLocalFailureConverter INSTANCE = new NullableLoginStartupLocalFailureConverter(0);

    public NullableLoginStartupLocalFailureConverter() {
    }

    @Override
    public LoginStartupLocalFailure lift(RustBuffer.ByValue byValue) {
        return (LoginStartupLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginStartupLocalFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        write((LoginStartupLocalFailure) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        // A null argument is passed through and counted as the 1-byte absent case.
        return serializedSize((LoginStartupLocalFailure) obj);
    }

    @Override
    public LoginStartupLocalFailure liftFfi(Object obj) {
        return (LoginStartupLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public LoginStartupLocalFailure liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (LoginStartupLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Does not call LoginStartupLocalFailureConverter: null gives 1, and any failure, whatever its
     * subtype, gives the fixed 5.
     */
    public long serializedSize(@Nullable LoginStartupLocalFailure loginStartupLocalFailure) {
        if (loginStartupLocalFailure == null) {
            return 1L;
        }
        // Presence byte plus the 4-byte failure
        return 5L;
    }

    @Nullable
    public LoginStartupLocalFailure liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (LoginStartupLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public LoginStartupLocalFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (LoginStartupLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable LoginStartupLocalFailure loginStartupLocalFailure) {
        // Passes through the Object overload of lowerToRustBuffer and so reaches the same helper
        // as lowerValueToRustBuffer.
        return lowerToRustBuffer(loginStartupLocalFailure);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable LoginStartupLocalFailure loginStartupLocalFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, loginStartupLocalFailure);
    }

    @Override
    @Nullable
    public LoginStartupLocalFailure read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        // Only 0 means absent. Any other byte value is taken as present, and the failure is read
        // from the bytes that follow.
        if (buf.get() == 0) {
            return null;
        }
        return LoginStartupLocalFailureConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((LoginStartupLocalFailure) obj);
    }

    public void write(@Nullable LoginStartupLocalFailure value, @NonNull ByteBuffer buf) {
        // A null value is allowed and becomes the single byte 0; only the buffer is required.
        Objects.requireNonNull(buf);
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // Example: a present failure whose inner encoding is 4 bytes becomes 1 followed by those 4
        // bytes, 5 in total.
        buf.put((byte) 1);
        LoginStartupLocalFailureConverter.INSTANCE.write(value, buf);
    }

    public NullableLoginStartupLocalFailureConverter(int i) {
    }
}
