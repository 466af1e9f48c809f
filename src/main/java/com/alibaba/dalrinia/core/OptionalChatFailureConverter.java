/*
 * Encodes a nullable ChatFailure as one presence byte, followed, when the byte is 1, by
 * ChatFailureConverter's encoding of the value. read, writeOptional and calculateSize share this
 * layout, and the RustBuffer entry points delegate to FfiConverter.DefaultImpls with this
 * converter. Size is fixed per case: one byte for null, five bytes otherwise.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalChatFailureConverter implements FfiConverter {
    @NonNull
    public static final OptionalChatFailureConverter INSTANCE = new OptionalChatFailureConverter(0);

    public OptionalChatFailureConverter() {
    }

    public OptionalChatFailureConverter(int unused) {
    }

    @Override
    public final ChatFailure lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatFailure) obj);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeOptional((ChatFailure) obj, byteBuffer);
    }

    @Override
    public final long allocationSize(Object obj) {
        return calculateSize((ChatFailure) obj);
    }

    @Override
    public final ChatFailure liftFfi(Object obj) {
        // The argument must be a RustBuffer.ByValue; anything else fails the cast with
        // ClassCastException.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public final ChatFailure liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Example: null gives 1 byte; any ChatFailure gives 5 bytes, which only holds while
     * ChatFailureConverter.writeTo emits exactly four bytes.
     */
    public final long calculateSize(@Nullable ChatFailure chatFailure) {
        // Presence byte plus a fixed four-byte value.
        return chatFailure == null ? 1 : 5;
    }

    @Nullable
    public final ChatFailure liftOptional(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public final ChatFailure liftOptionalFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final RustBuffer.ByValue lowerOptional(@Nullable ChatFailure chatFailure) {
        // Delegates to lowerToRustBuffer, so a null argument is allowed and lowers to the single 0
        // byte.
        return lowerToRustBuffer(chatFailure);
    }

    @NonNull
    public final RustBuffer.ByValue lowerOptionalToBuffer(@Nullable ChatFailure chatFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatFailure);
    }

    @Override
    @Nullable
    public final ChatFailure read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Only a 0 byte means absent; any other value leads into ChatFailureConverter.read, which
        // must consume the same bytes writeTo produced.
        if (byteBuffer.get() == 0) {
            return null;
        }
        return ChatFailureConverter.INSTANCE.read(byteBuffer);
    }

    @Override
    public final RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatFailure) obj);
    }

    public final void writeOptional(@Nullable ChatFailure chatFailure, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (chatFailure == null) {
            // Absence is the single byte 0 with nothing after it, matching the size of 1 for null.
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // The 1 byte goes before the payload so read can decide whether a value follows before
            // it reads anything more.
            ChatFailureConverter.INSTANCE.writeTo(chatFailure, byteBuffer);
        }
    }
}
