package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Encodes the enum as a single 4-byte int of ordinal + 1, so the order of the constants is part of
 * the wire format.
 */
public final class ChatFailureCardAudienceConverter implements FfiConverterRustBuffer<ChatFailureCardAudience> {

    @NonNull3
    public static final ChatFailureCardAudienceConverter INSTANCE = new ChatFailureCardAudienceConverter();

    public ChatFailureCardAudienceConverter() {
    }

    @Override
    @NonNull3
    public ChatFailureCardAudience lift(@NonNull3 RustBuffer.ByValue value) {
        return (ChatFailureCardAudience) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public ChatFailureCardAudience liftFromRustBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
        return (ChatFailureCardAudience) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    @NonNull3
    public ChatFailureCardAudience read(@NonNull3 ByteBuffer buf) {
        // Enum values are encoded 1-based.
        try {
            // Wire value 2 maps to values()[1]. Zero, negative or too-large values fall outside
            // the array and end in a failure.
            return ChatFailureCardAudience.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    @NonNull3
    public RustBuffer.ByValue lower(@NonNull3 ChatFailureCardAudience value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    @NonNull3
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 ChatFailureCardAudience value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public long allocationSize(@NonNull3 ChatFailureCardAudience value) {
        // Always one int, matching what write() puts.
        return 4L;
    }

    @Override
    public void write(@NonNull3 ChatFailureCardAudience value, @NonNull3 ByteBuffer buf) {
        // Inverse of read(): the first constant goes out as 1. Reordering constants changes the
        // values both sides expect.
        buf.putInt(value.ordinal() + 1);
    }
}
