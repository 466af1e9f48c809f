package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import unnamed.NonNull3;

/**
 * Converts a ConversationDirectoryFailure as its 1-based position in declaration order (4 bytes).
 * OptionalConversationDirectoryFailureConverter wraps it for the optional failures.
 */
public final class FfiConverterTypeConversationDirectoryFailure implements FfiConverter {
    @NonNull3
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
    @NonNull3
    public ConversationDirectoryFailure read(@NonNull3 ByteBuffer buf) {
        try {
            return ConversationDirectoryFailure.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public void write(@NonNull3 ConversationDirectoryFailure value, @NonNull3 ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }
}
