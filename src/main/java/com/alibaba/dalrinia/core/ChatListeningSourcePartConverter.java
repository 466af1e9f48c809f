/*
 * Converts ChatListeningSourcePart constants to a 4-byte int of ordinal plus one and back again,
 * so the constant at index 0 goes out as 1. read and write hold all the byte logic, and
 * allocationSize is a constant 4. The lift and lower overloads feed this converter and the
 * RustBuffer to FfiConverter.DefaultImpls. Shared use goes through INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

/**
 * Converter for {@link ChatListeningSourcePart} enum values, each written as its 1-based ordinal.
 */
public final class ChatListeningSourcePartConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ChatListeningSourcePartConverter INSTANCE = new ChatListeningSourcePartConverter(0);

    public ChatListeningSourcePartConverter() {}

    @Override
    public Object lift(RustBuffer.ByValue buf) {
        return (FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf));
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * The int read here is decremented to form the index, so 4 returns values()[3]. Because getInt
     * advances by 4 bytes, the next reader starts right after this value. A number below 1 or
     * above values().length makes the lookup throw, and the catch passes that exception to
     * ExceptionUtils2.throwAsRuntime.
     */
    @Override
    @NonNull
    public ChatListeningSourcePart read(@NonNull ByteBuffer buf) {
        try {
            return ChatListeningSourcePart.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    /**
     * The offset of one keeps 0 out of every value this method writes. Changing the constant order
     * changes what is sent, so read must stay in step.
     */
    public void write(@NonNull ChatListeningSourcePart value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public long allocationSize(@NonNull ChatListeningSourcePart value) {
        return 4L;
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatListeningSourcePart) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((ChatListeningSourcePart) value);
        return 4L;
    }

    @Override
    public ChatListeningSourcePart lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatListeningSourcePart liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatListeningSourcePart liftValue(@NonNull RustBuffer.ByValue buf) {
        return (ChatListeningSourcePart) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatListeningSourcePart liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatListeningSourcePart) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatListeningSourcePart value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatListeningSourcePart value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer(value);
    }

    public ChatListeningSourcePartConverter(int unused) {}
}
