package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Encodes ChatVoiceSdkErrorOrigin as its ordinal plus one in a 4-byte int, so the order of the
 * constants is part of the format shared with the other side.
 */
public final class ChatVoiceSdkErrorOriginConverter implements FfiConverter {

    @NonNull3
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
        // Every value takes exactly 4 bytes. serializedSize is still called so that a null
        // argument fails.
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

    public long serializedSize(@NonNull3 ChatVoiceSdkErrorOrigin obj) {
        obj.getClass();
        return 4;
    }

    @NonNull3
    public ChatVoiceSdkErrorOrigin liftValue(@NonNull3 RustBuffer.ByValue byValue) {
        return (ChatVoiceSdkErrorOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public ChatVoiceSdkErrorOrigin liftBuffer(@NonNull3 RustBuffer.ByValue byValue) {
        return (ChatVoiceSdkErrorOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 ChatVoiceSdkErrorOrigin chatVoiceSdkErrorOrigin) {
        return lowerToRustBuffer(chatVoiceSdkErrorOrigin);
    }

    @NonNull3
    public RustBuffer.ByValue lowerBuffer(@NonNull3 ChatVoiceSdkErrorOrigin chatVoiceSdkErrorOrigin) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatVoiceSdkErrorOrigin);
    }

    @Override
    @NonNull3
    public ChatVoiceSdkErrorOrigin read(@NonNull3 ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Reverses the +1 from writeValue. A zero, negative or too-large tag indexes outside
            // values() and ends in the catch.
            return ChatVoiceSdkErrorOrigin.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The ArrayIndexOutOfBoundsException from the lookup is an IndexOutOfBoundsException,
            // so it lands here and is passed to ExceptionUtils2.throwAsRuntime with the cause
            // attached.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatVoiceSdkErrorOrigin) obj);
    }

    public void writeValue(@NonNull3 ChatVoiceSdkErrorOrigin chatVoiceSdkErrorOrigin, @NonNull3 ByteBuffer byteBuffer) {
        chatVoiceSdkErrorOrigin.getClass();
        byteBuffer.getClass();
        // The second constant is written as 2.
        byteBuffer.putInt(chatVoiceSdkErrorOrigin.ordinal() + 1);
    }

    public ChatVoiceSdkErrorOriginConverter(int i) {}
}
