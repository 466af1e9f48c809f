package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Passes the enum over the FFI as one 4-byte int equal to ordinal + 1, which makes the order of
 * the constants part of the format.
 */
public final class ChatMarkdownColumnAlignmentConverter implements FfiConverterRustBuffer<ChatMarkdownColumnAlignment> {

    @NonNull3
    public static final ChatMarkdownColumnAlignmentConverter INSTANCE = new ChatMarkdownColumnAlignmentConverter();

    public ChatMarkdownColumnAlignmentConverter() {
    }

    @Override
    @NonNull3
    public ChatMarkdownColumnAlignment lift(@NonNull3 RustBuffer.ByValue value) {
        return (ChatMarkdownColumnAlignment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public ChatMarkdownColumnAlignment liftFromRustBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
        return (ChatMarkdownColumnAlignment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    @NonNull3
    public ChatMarkdownColumnAlignment read(@NonNull3 ByteBuffer buf) {
        // Enum values are encoded 1-based.
        try {
            // Reading 1 yields values()[0]. Zero, negatives and values past the last constant go
            // out of range and are reported as a failure.
            return ChatMarkdownColumnAlignment.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    @NonNull3
    public RustBuffer.ByValue lower(@NonNull3 ChatMarkdownColumnAlignment value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    @NonNull3
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 ChatMarkdownColumnAlignment value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public long allocationSize(@NonNull3 ChatMarkdownColumnAlignment value) {
        // Constant size: the single int that write() produces.
        return 4L;
    }

    @Override
    public void write(@NonNull3 ChatMarkdownColumnAlignment value, @NonNull3 ByteBuffer buf) {
        // Mirrors read(): the second constant is written as 2. Inserting or reordering constants
        // shifts these numbers for both sides.
        buf.putInt(value.ordinal() + 1);
    }
}
