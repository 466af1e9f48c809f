/*
 * Maps ChatFailureCardAudience constants to a 4-byte, 1-based int for the native side and back.
 * read and write are the ByteBuffer-level pair, and allocationSize reports the fixed 4 bytes they
 * use. lift, liftFromRustBuffer, lower and lowerIntoRustBuffer pass this converter into the
 * FfiConverter defaults, so whole buffers go through the same read and write.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatFailureCardAudienceConverter implements FfiConverterRustBuffer<ChatFailureCardAudience> {

    @NonNull
    public static final ChatFailureCardAudienceConverter INSTANCE = new ChatFailureCardAudienceConverter();

    public ChatFailureCardAudienceConverter() {
    }

    @Override
    @NonNull
    public ChatFailureCardAudience lift(@NonNull RustBuffer.ByValue value) {
        return (ChatFailureCardAudience) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatFailureCardAudience liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (ChatFailureCardAudience) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    @NonNull
    public ChatFailureCardAudience read(@NonNull ByteBuffer buf) {
        // Enum values are encoded 1-based.
        try {
            // Reading 2 yields the second constant (index 1). Any int below 1 or above the number
            // of constants throws IndexOutOfBoundsException, which is handled below.
            return ChatFailureCardAudience.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    @NonNull
    public RustBuffer.ByValue lower(@NonNull ChatFailureCardAudience value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatFailureCardAudience value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public long allocationSize(@NonNull ChatFailureCardAudience value) {
        return 4L;
    }

    @Override
    public void write(@NonNull ChatFailureCardAudience value, @NonNull ByteBuffer buf) {
        // Adding one keeps the encoding 1-based, so the minus one in read recovers the same
        // constant.
        buf.putInt(value.ordinal() + 1);
    }
}
