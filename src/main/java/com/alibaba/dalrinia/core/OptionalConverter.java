/*
 * Serializes a nullable ChatEvent in FFI buffers as a one-byte presence flag followed by the event
 * body, which ChatChangeConverter encodes. Sizing, reading and writing all use this layout and
 * must change together. The Object overrides cast their argument to ChatEvent and forward to the
 * typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final OptionalConverter INSTANCE = new OptionalConverter(0);

    public OptionalConverter() {
    }

    @Override()
    public ChatEvent lift(RustBuffer.ByValue value) {
        return (ChatEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatEvent) o);
    }

    @Override()
    public void write(Object o, ByteBuffer buffer) {
        write((ChatEvent) o, buffer);
    }

    @Override()
    public long allocationSize(Object o) {
        return allocationSize((ChatEvent) o);
    }

    @Override()
    public ChatEvent lift(Object o) {
        return (ChatEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override()
    public ChatEvent liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ChatEvent value) {
        if (value == null) {
            // A null event needs only the flag byte.
            return 1L;
        }
        // An event that ChatChangeConverter sizes at 20 bytes takes 21 here, one extra for the
        // flag.
        return ChatChangeConverter.INSTANCE.allocationSize(value) + 1L;
    }

    @Nullable
    public ChatEvent liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ChatEvent liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatEvent value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ChatEvent value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    @Nullable
    public ChatEvent read(@NonNull ByteBuffer buf) {
        // Any nonzero flag counts as present; only 0 yields null, and the body is read right after
        // the flag.
        if (buf.get() == 0) {
            return null;
        }
        return ChatChangeConverter.INSTANCE.read(buf);
    }

    @Override()
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatEvent) o);
    }

    // A presence byte (0 for null, 1 otherwise) precedes the value.
    public void write(@Nullable ChatEvent value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The flag goes before the body so read can decide whether to read a body at all.
        buf.put((byte) 1);
        ChatChangeConverter.INSTANCE.write(value, buf);
    }

    public OptionalConverter(int i) {
    }
}
