/*
 * Serializes ChatVoiceSdkErrorCode constants across the Rust buffer boundary as one 4-byte int,
 * the ordinal plus one. read reverses this by subtracting one and indexing values(). The lift and
 * lower overloads all pass this converter and the buffer to FfiConverter.DefaultImpls, casting
 * first where the parameter is Object. The shared INSTANCE keeps no fields.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;

public final class FfiConverterChatVoiceSdkErrorCode implements FfiConverter {

    @NonNull
    public static final FfiConverterChatVoiceSdkErrorCode INSTANCE = new FfiConverterChatVoiceSdkErrorCode();

    public FfiConverterChatVoiceSdkErrorCode() {
    }

    @Override
    public ChatVoiceSdkErrorCode lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatVoiceSdkErrorCode) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatVoiceSdkErrorCode) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((ChatVoiceSdkErrorCode) obj);
    }

    @Override
    public ChatVoiceSdkErrorCode liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatVoiceSdkErrorCode liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Every error code costs exactly 4 bytes, matching the single putInt in write.
     */
    public long sizeOf(@NonNull ChatVoiceSdkErrorCode chatVoiceSdkErrorCode) {
        chatVoiceSdkErrorCode.getClass();
        return 4L;
    }

    @NonNull
    public ChatVoiceSdkErrorCode liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatVoiceSdkErrorCode liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatVoiceSdkErrorCode chatVoiceSdkErrorCode) {
        return lowerToRustBuffer(chatVoiceSdkErrorCode);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatVoiceSdkErrorCode chatVoiceSdkErrorCode) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatVoiceSdkErrorCode);
    }

    @Override
    @NonNull
    public ChatVoiceSdkErrorCode read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Wire value n selects constant n - 1. An error code number the enum does not list,
        // including 0, overruns the values() array and is caught below.
        try {
            // Enum values are encoded as 1-based ordinals
            return ChatVoiceSdkErrorCode.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An unrecognized number becomes a runtime exception with this message instead of
            // being mapped to some other code.
            ExceptionHelper.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatVoiceSdkErrorCode) obj);
    }

    public void write(@NonNull ChatVoiceSdkErrorCode chatVoiceSdkErrorCode, @NonNull ByteBuffer byteBuffer) {
        chatVoiceSdkErrorCode.getClass();
        byteBuffer.getClass();
        // The number on the wire is tied to declaration order: inserting a constant before others
        // shifts every later code by one.
        byteBuffer.putInt(chatVoiceSdkErrorCode.ordinal() + 1);
    }

    public FfiConverterChatVoiceSdkErrorCode(int i) {
    }
}
