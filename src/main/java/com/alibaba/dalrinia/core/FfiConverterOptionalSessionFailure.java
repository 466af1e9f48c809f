/*
 * Converts an optional SessionFailure to and from a presence-flagged byte layout for the Rust
 * buffer boundary. A 0 byte stands for null. A 1 byte is followed by the value, which
 * SessionFailureConverter reads and writes. The lift and lower entry points hand this converter to
 * the shared FfiConverter default helpers. The Object-typed overrides cast their argument and
 * forward to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalSessionFailure implements FfiConverterRustBuffer {
    public FfiConverterOptionalSessionFailure() {
    }

    /**
     * Shared instance created through the int constructor. The class holds no state of its own, so
     * a single instance can be reused.
     */
    @NonNull
    public static final FfiConverterOptionalSessionFailure INSTANCE = new FfiConverterOptionalSessionFailure(0);

    /**
     * Returns 1 for null, covering just the flag byte. Returns 5 for any non-null value.
     */
    public long allocationSize(@Nullable SessionFailure value) {
        if (value == null) {
            return 1L;
        }
        SessionFailureConverter.INSTANCE.sizeOf(value);
        // presence flag byte plus the 4-byte value
        return 5L;
    }

    @Nullable
    public SessionFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return (SessionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public SessionFailure liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return (SessionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable SessionFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@Nullable SessionFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public SessionFailure read(@NonNull ByteBuffer buf) {
        // a leading 0 byte marks a null value
        if (buf.get() == 0) {
            return null;
        }
        // The nested converter continues from the byte right after the flag.
        return SessionFailureConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((SessionFailure) value);
    }

    @Override
    public SessionFailure lift(RustBuffer.ByValue byValue) {
        return (SessionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (SessionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SessionFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (SessionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionFailure) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((SessionFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SessionFailure) value, buf);
    }

    /**
     * Writes the flag before the payload, in the same order that read() expects them.
     */
    public void write(@Nullable SessionFailure value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // Appends the value's own bytes after the 1 flag, using the same converter that read()
            // uses.
            SessionFailureConverter.INSTANCE.writeTo(value, buf);
        }
    }

    /**
     * The argument is not used. This constructor only serves to build INSTANCE.
     */
    public FfiConverterOptionalSessionFailure(int i) {
    }
}
