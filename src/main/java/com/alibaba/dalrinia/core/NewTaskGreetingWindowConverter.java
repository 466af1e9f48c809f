package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CausedExceptionHelper;
import unnamed.NonNullValue;

/**
 * Converts NewTaskGreetingWindow to and from a single four-byte integer holding the constant's
 * ordinal plus one.
 */
public final class NewTaskGreetingWindowConverter implements FfiConverterRustBuffer {
    @NonNullValue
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

    @NonNullValue
    public NewTaskGreetingWindow liftValueFromRustBuffer(@NonNullValue RustBuffer.ByValue byValue) {
        return (NewTaskGreetingWindow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((NewTaskGreetingWindow) value);
    }

    public long allocationSize(@NonNullValue NewTaskGreetingWindow value) {
        // The size is fixed because write always emits exactly one int, whichever constant is
        // passed.
        return 4L;
    }

    public void write(@NonNullValue NewTaskGreetingWindow value, @NonNullValue ByteBuffer buffer) {
        // Wire values start at 1, so the constant with ordinal 0 goes out as 1 and ordinal 2 as 3.
        // Reordering or inserting constants changes the numbers sent for every later constant.
        buffer.putInt((value.ordinal() + 1));
    }

    @NonNullValue
    public RustBuffer.ByValue lowerValue(@NonNullValue NewTaskGreetingWindow v) {
        return lowerToRustBuffer(v);
    }

    @NonNullValue
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNullValue NewTaskGreetingWindow v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @NonNullValue
    public NewTaskGreetingWindow liftValue(@NonNullValue RustBuffer.ByValue buf) {
        return (NewTaskGreetingWindow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNullValue
    public NewTaskGreetingWindow read(@NonNullValue ByteBuffer buf) {
        try {
            // This undoes the plus one. A value of 0, a negative value, or one above the number of
            // constants indexes outside values() and goes to the failure helper below.
            return NewTaskGreetingWindow.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            CausedExceptionHelper.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public NewTaskGreetingWindowConverter(int i) {}
}
