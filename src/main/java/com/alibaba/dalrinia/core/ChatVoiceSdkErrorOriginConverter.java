/*
 * Stores a ChatVoiceSdkErrorOrigin constant as one 4-byte integer, its ordinal plus one, and
 * restores it by indexing values(). The size is 4 bytes for every constant, so callers can
 * allocate without inspecting the value. The numbering depends on the enum's declaration order, so
 * moving a constant changes how stored numbers decode.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatVoiceSdkErrorOriginConverter implements FfiConverter {

    /**
     * Single shared instance; no state is kept between calls.
     */
    @NonNull
    public static final ChatVoiceSdkErrorOriginConverter INSTANCE = new ChatVoiceSdkErrorOriginConverter(0);

    public ChatVoiceSdkErrorOriginConverter() {}

    @Override
    public ChatVoiceSdkErrorOrigin lift(RustBuffer.ByValue byValue) {
        return (ChatVoiceSdkErrorOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatVoiceSdkErrorOrigin) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatVoiceSdkErrorOrigin) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The call only checks for null; the result is fixed at 4, the width of the int tag.
        serializedSize((ChatVoiceSdkErrorOrigin) obj);
        return 4;
    }

    @Override
    public ChatVoiceSdkErrorOrigin liftFfi(Object obj) {
        return (ChatVoiceSdkErrorOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatVoiceSdkErrorOrigin liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatVoiceSdkErrorOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Constant width: every constant takes the same 4 bytes.
     */
    public long serializedSize(@NonNull ChatVoiceSdkErrorOrigin obj) {
        obj.getClass();
        return 4;
    }

    @NonNull
    public ChatVoiceSdkErrorOrigin liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ChatVoiceSdkErrorOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatVoiceSdkErrorOrigin liftBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ChatVoiceSdkErrorOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatVoiceSdkErrorOrigin chatVoiceSdkErrorOrigin) {
        return lowerToRustBuffer(chatVoiceSdkErrorOrigin);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ChatVoiceSdkErrorOrigin chatVoiceSdkErrorOrigin) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatVoiceSdkErrorOrigin);
    }

    @Override
    @NonNull
    public ChatVoiceSdkErrorOrigin read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Subtracting 1 turns the stored value back into an ordinal: 1 maps to the first
            // constant, 2 to the second.
            return ChatVoiceSdkErrorOrigin.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Any stored value below 1 or above the number of constants raises an index exception
            // from values(), which is caught and passed to ExceptionUtils2.throwAsRuntime.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatVoiceSdkErrorOrigin) obj);
    }

    public void writeValue(@NonNull ChatVoiceSdkErrorOrigin chatVoiceSdkErrorOrigin, @NonNull ByteBuffer byteBuffer) {
        chatVoiceSdkErrorOrigin.getClass();
        byteBuffer.getClass();
        // Adding 1 keeps 0 out of the valid range, matching the minus one in read.
        byteBuffer.putInt(chatVoiceSdkErrorOrigin.ordinal() + 1);
    }

    /**
     * Constructor used for INSTANCE; the int argument is ignored.
     */
    public ChatVoiceSdkErrorOriginConverter(int i) {}
}
