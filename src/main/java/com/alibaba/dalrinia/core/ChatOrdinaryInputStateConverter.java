/*
 * Maps ChatOrdinaryInputState constants to a 4-byte int in a ByteBuffer and back, storing
 * ordinal() + 1 on write and subtracting 1 before indexing values() on read. The generic
 * FfiConverter overrides take Object, cast it to the enum and route through writeTo, sizeOf or
 * FfiConverter.DefaultImpls. The typed liftFromBuffer and lowerIntoBuffer helpers reach the same
 * DefaultImpls calls, directly or through lowerIntoRustBuffer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatOrdinaryInputStateConverter implements FfiConverter {
    /**
     * Single shared instance, created with the int constructor, which holds no state.
     */
    @NonNull
    public static final ChatOrdinaryInputStateConverter INSTANCE = new ChatOrdinaryInputStateConverter(0);

    public ChatOrdinaryInputStateConverter() {}

    @Override
    public ChatOrdinaryInputState lift(RustBuffer.ByValue value) {
        return (ChatOrdinaryInputState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatOrdinaryInputState) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((ChatOrdinaryInputState) o, buffer);
    }

    /**
     * Every constant takes the same 4 bytes. The sizeOf call contributes only its null check, and
     * its return value is not used.
     */
    @Override
    public long allocationSize(Object o) {
        sizeOf((ChatOrdinaryInputState) o);
        return 4L;
    }

    @Override
    public Object liftAny(Object o) {
        return (ChatOrdinaryInputState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatOrdinaryInputState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatOrdinaryInputState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ChatOrdinaryInputState value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public ChatOrdinaryInputState liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatOrdinaryInputState liftFromBufferDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull ChatOrdinaryInputState value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBufferDirect(@NonNull ChatOrdinaryInputState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatOrdinaryInputState read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // The encoding is shifted by one, so a read value of 2 selects values()[1]. A value of 0
        // becomes index -1, and an array access outside the bounds raises the
        // IndexOutOfBoundsException caught below.
        try {
            return ChatOrdinaryInputState.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatOrdinaryInputState) o);
    }

    public void writeTo(@NonNull ChatOrdinaryInputState value, @NonNull ByteBuffer buffer) {
        value.getClass();
        // Writes the 1-based code that read expects; reordering the enum constants changes the
        // numbers written for them.
        buffer.getClass();
        buffer.putInt(value.ordinal() + 1);
    }

    public ChatOrdinaryInputStateConverter(int i) {}
}
