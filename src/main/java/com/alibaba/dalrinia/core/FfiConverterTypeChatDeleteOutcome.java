/*
 * Maps each ChatDeleteOutcome constant to a 4-byte integer of ordinal plus one and back. Because
 * the size is always 4, allocationSize returns a constant. read and write form the byte-level
 * pair, while the lift and lower methods hand this converter to FfiConverter.DefaultImpls to get
 * or build a RustBuffer.ByValue. The numbering follows declaration order, so the order of the enum
 * constants is part of the encoding.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatDeleteOutcome implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatDeleteOutcome INSTANCE = new FfiConverterTypeChatDeleteOutcome(0);

    public FfiConverterTypeChatDeleteOutcome() {
    }

    public FfiConverterTypeChatDeleteOutcome(int i) {
    }

    @Override
    public ChatDeleteOutcome lift(RustBuffer.ByValue value) {
        return (ChatDeleteOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatDeleteOutcome) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatDeleteOutcome) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Only the cast matters here: a non-ChatDeleteOutcome argument throws ClassCastException,
        // and otherwise the size is the constant 4.
        allocationSize((ChatDeleteOutcome) value);
        return 4L;
    }

    @Override
    public ChatDeleteOutcome liftFfi(Object value) {
        return (ChatDeleteOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatDeleteOutcome liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatDeleteOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // size is the number of bytes required to hold this value
    public long allocationSize(@NonNull ChatDeleteOutcome value) {
        return 4L;
    }

    @NonNull
    public ChatDeleteOutcome liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatDeleteOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatDeleteOutcome liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatDeleteOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatDeleteOutcome value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatDeleteOutcome value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public ChatDeleteOutcome read(@NonNull ByteBuffer buf) {
        // variants are encoded as 1-based ordinals
        try {
            // Example: 2 picks values()[1]. A stored 0 or a number larger than the constant count
            // yields an out-of-range index, which the catch turns into the fail call below; a
            // buffer with fewer than 4 bytes left throws BufferUnderflowException from getInt
            // instead.
            return ChatDeleteOutcome.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException err) {
            String errMsg = "invalid enum value, something is very wrong!!";
            // The original exception travels with the message to ExceptionUtils2.fail.
            ExceptionUtils2.fail(errMsg, err);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatDeleteOutcome) value);
    }

    public void write(@NonNull ChatDeleteOutcome value, @NonNull ByteBuffer buf) {
        // Example: the first constant (ordinal 0) is written as 1, the same number read turns back
        // into index 0.
        buf.putInt(value.ordinal() + 1);
    }
}
