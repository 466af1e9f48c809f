/*
 * Maps NewTaskGreetingWindow constants to and from a 4-byte integer equal to the constant's
 * one-based position in declaration order. write stores ordinal() + 1, and read subtracts 1 to
 * index values(). Reordering or inserting constants therefore changes the numbers exchanged with
 * Rust. The remaining methods cast and forward or go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CausedExceptionHelper;
import android.annotation.NonNull;

public final class NewTaskGreetingWindowConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NewTaskGreetingWindowConverter INSTANCE = new NewTaskGreetingWindowConverter(0);

    public NewTaskGreetingWindowConverter() {}

    @Override
    public NewTaskGreetingWindow lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                (NewTaskGreetingWindow) obj);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((NewTaskGreetingWindow) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((NewTaskGreetingWindow) obj, byteBuffer);
    }


    @Override
    public NewTaskGreetingWindow liftFfi(Object rustValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rustValue);
    }

    @Override
    public NewTaskGreetingWindow liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public NewTaskGreetingWindow liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (NewTaskGreetingWindow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((NewTaskGreetingWindow) value);
    }

    /**
     * Every constant is encoded in the same 4 bytes, so the value is not consulted.
     */
    public long allocationSize(@NonNull NewTaskGreetingWindow value) {
        return 4L;
    }

    public void write(@NonNull NewTaskGreetingWindow value, @NonNull ByteBuffer buffer) {
        // Numbering is one-based: the first constant is written as 1 and the third as 3.
        buffer.putInt((value.ordinal() + 1));
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull NewTaskGreetingWindow v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull NewTaskGreetingWindow v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @NonNull
    public NewTaskGreetingWindow liftValue(@NonNull RustBuffer.ByValue buf) {
        return (NewTaskGreetingWindow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull
    public NewTaskGreetingWindow read(@NonNull ByteBuffer buf) {
        try {
            // For example, 2 selects values()[1]. Zero, a negative number, or a number greater
            // than the constant count falls outside the array.
            return NewTaskGreetingWindow.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range number goes to CausedExceptionHelper.fail with the index exception
            // attached as the cause.
            CausedExceptionHelper.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    /**
     * This is the constructor INSTANCE is built with; its argument is ignored.
     */
    public NewTaskGreetingWindowConverter(int i) {}
}
