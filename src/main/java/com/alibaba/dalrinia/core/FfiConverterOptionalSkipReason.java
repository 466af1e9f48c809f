/*
 * Carries a nullable ChatListeningAttachmentSkipReason across the native boundary as a presence
 * byte followed, when non-null, by the reason as FfiConverterTypeChatListeningAttachmentSkipReason
 * writes it. read and write agree on 0 meaning absent and 1 meaning present, and allocationSize
 * charges fixed sizes for both cases. Every lift and lower variant hands this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalSkipReason implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalSkipReason INSTANCE = new FfiConverterOptionalSkipReason();

    /**
     * These are fixed figures: null costs 1 byte and any reason 5, with no call into the inner
     * converter, so a change to the reason's encoded width must be mirrored here.
     */
    public long allocationSize(@Nullable ChatListeningAttachmentSkipReason value) {
        // one tag byte, plus the 4-byte value when present
        return value == null ? 1L : 5L;
    }

    @Nullable
    public ChatListeningAttachmentSkipReason liftBuffer(@NonNull RustBuffer.ByValue asBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, asBuffer);
    }

    @Nullable
    public ChatListeningAttachmentSkipReason liftRustBuffer(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@Nullable ChatListeningAttachmentSkipReason value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@Nullable ChatListeningAttachmentSkipReason value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatListeningAttachmentSkipReason) obj);
    }

    @Override
    public ChatListeningAttachmentSkipReason lift(RustBuffer.ByValue byValue) {
        return (ChatListeningAttachmentSkipReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatListeningAttachmentSkipReason) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatListeningAttachmentSkipReason) obj, byteBuffer);
    }

    /**
     * Casts and forwards to the nullable overload, so null is a valid argument and yields 1.
     */
    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ChatListeningAttachmentSkipReason) obj);
    }

    @Override
    public ChatListeningAttachmentSkipReason liftFfi(Object obj) {
        return (ChatListeningAttachmentSkipReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatListeningAttachmentSkipReason liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatListeningAttachmentSkipReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * A buffer holding 0 returns null after consuming one byte; a buffer holding 1 and then a
     * reason returns that reason after consuming both. Any nonzero first byte is treated as
     * present.
     */
    @Override
    @Nullable
    public ChatListeningAttachmentSkipReason read(@NonNull ByteBuffer buffer) {
        // a zero tag byte marks an absent value
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterTypeChatListeningAttachmentSkipReason.INSTANCE.read(buffer);
    }

    /**
     * Emits the presence byte first so that read, which checks that byte before anything else,
     * sees the same layout.
     */
    public void write(@Nullable ChatListeningAttachmentSkipReason value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            FfiConverterTypeChatListeningAttachmentSkipReason.INSTANCE.write(value, buffer);
        }
    }
}
