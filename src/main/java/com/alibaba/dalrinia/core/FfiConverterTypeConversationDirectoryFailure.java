/*
 * Turns a ConversationDirectoryFailure into a fixed 4-byte integer and back. The constructor is
 * private, so callers go through INSTANCE. The Object overload of write casts the value and hands
 * it to the typed write.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import android.annotation.NonNull;

/**
 * Converts a ConversationDirectoryFailure as its 1-based position in declaration order (4 bytes).
 * OptionalConversationDirectoryFailureConverter wraps it for the optional failures.
 */
public final class FfiConverterTypeConversationDirectoryFailure implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeConversationDirectoryFailure INSTANCE = new FfiConverterTypeConversationDirectoryFailure();

    private FfiConverterTypeConversationDirectoryFailure() {
    }

    @Override
    public long allocationSize(Object value) {
        return 4L;
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ConversationDirectoryFailure) value, buf);
    }

    @Override
    @NonNull
    public ConversationDirectoryFailure read(@NonNull ByteBuffer buf) {
        try {
            // The stored tag is the ordinal plus one, so a tag of 1 maps to values()[0]. A tag of
            // 0, a negative tag or one past the last constant indexes outside the array and lands
            // in the catch.
            return ConversationDirectoryFailure.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public void write(@NonNull ConversationDirectoryFailure value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }
}
