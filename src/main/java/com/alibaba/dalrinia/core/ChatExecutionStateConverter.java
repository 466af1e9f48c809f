/*
 * Encodes ChatExecutionState constants as a 4-byte int equal to the ordinal plus one, and decodes
 * that int back into a constant. Only read and write move bytes, and every size answer is 4. The
 * lift and lower entry points give this converter and the RustBuffer to FfiConverter.DefaultImpls.
 * The singleton INSTANCE serves all callers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

/**
 * Converter for {@link ChatExecutionState} enum values, each written as its 1-based ordinal.
 */
public final class ChatExecutionStateConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ChatExecutionStateConverter INSTANCE = new ChatExecutionStateConverter(0);

    public ChatExecutionStateConverter() {}

    @Override
    public Object lift(RustBuffer.ByValue buf) {
        return (FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf));
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * Subtracts one from the int it reads to get an array index, so reading 3 yields values()[2].
     * Zero, negatives and numbers past the last constant cause an index exception. The catch
     * forwards that exception to ExceptionUtils2.throwAsRuntime.
     */
    @Override
    @NonNull
    public ChatExecutionState read(@NonNull ByteBuffer buf) {
        try {
            return ChatExecutionState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    /**
     * The plus one here and the minus one in read form a single rule. The number sent for each
     * constant follows its declaration position, so reordering the enum changes the wire values.
     */
    public void write(@NonNull ChatExecutionState value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public long allocationSize(@NonNull ChatExecutionState value) {
        return 4L;
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatExecutionState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((ChatExecutionState) value);
        return 4L;
    }

    @Override
    public ChatExecutionState lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatExecutionState liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatExecutionState liftValue(@NonNull RustBuffer.ByValue buf) {
        return (ChatExecutionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatExecutionState liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatExecutionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatExecutionState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatExecutionState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer(value);
    }

    public ChatExecutionStateConverter(int unused) {}
}
