/*
 * Serializes ChatMarkdownColumnAlignment for the native boundary as a single int holding the
 * ordinal plus one, and decodes it back. write and read do the byte-level work. The lift and lower
 * methods reach them through the FfiConverter defaults, with this converter passed in, and
 * allocationSize always reserves 4 bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatMarkdownColumnAlignmentConverter implements FfiConverterRustBuffer<ChatMarkdownColumnAlignment> {

    @NonNull
    public static final ChatMarkdownColumnAlignmentConverter INSTANCE = new ChatMarkdownColumnAlignmentConverter();

    public ChatMarkdownColumnAlignmentConverter() {
    }

    @Override
    @NonNull
    public ChatMarkdownColumnAlignment lift(@NonNull RustBuffer.ByValue value) {
        return (ChatMarkdownColumnAlignment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatMarkdownColumnAlignment liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (ChatMarkdownColumnAlignment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    @NonNull
    public ChatMarkdownColumnAlignment read(@NonNull ByteBuffer buf) {
        // Enum values are encoded 1-based.
        try {
            // Reading 3 gives index 2, the third constant. Zero or out-of-range input raises
            // IndexOutOfBoundsException instead of picking a wrong constant.
            return ChatMarkdownColumnAlignment.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    @NonNull
    public RustBuffer.ByValue lower(@NonNull ChatMarkdownColumnAlignment value) {
        // lower and lowerIntoRustBuffer return the same buffer because the first only forwards to
        // the second.
        return lowerIntoRustBuffer(value);
    }

    @Override
    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatMarkdownColumnAlignment value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public long allocationSize(@NonNull ChatMarkdownColumnAlignment value) {
        return 4L;
    }

    @Override
    public void write(@NonNull ChatMarkdownColumnAlignment value, @NonNull ByteBuffer buf) {
        // The ordinal follows declaration order, so reordering the constants changes the numbers
        // sent across the boundary.
        buf.putInt(value.ordinal() + 1);
    }
}
