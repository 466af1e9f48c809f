/*
 * Converts ChatRestartAcpState values to and from a Rust buffer as one 4-byte int: the ordinal
 * plus one on the way out, minus one as an index into values() on the way back. The lift and lower
 * variants differ only in name or parameter type, and all of them call FfiConverter.DefaultImpls
 * with this converter. Because the number depends on declaration order, the enum's constant order
 * is part of the wire format.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;

public final class FfiConverterChatRestartAcpState implements FfiConverter {

    @NonNull
    public static final FfiConverterChatRestartAcpState INSTANCE = new FfiConverterChatRestartAcpState();

    public FfiConverterChatRestartAcpState() {
    }

    @Override
    public ChatRestartAcpState lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatRestartAcpState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatRestartAcpState) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((ChatRestartAcpState) obj);
    }

    @Override
    public ChatRestartAcpState liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatRestartAcpState liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The result is constant, since write emits exactly one int for any state.
     */
    public long sizeOf(@NonNull ChatRestartAcpState chatRestartAcpState) {
        chatRestartAcpState.getClass();
        return 4L;
    }

    @NonNull
    public ChatRestartAcpState liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatRestartAcpState liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatRestartAcpState chatRestartAcpState) {
        return lowerToRustBuffer(chatRestartAcpState);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatRestartAcpState chatRestartAcpState) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatRestartAcpState);
    }

    @Override
    @NonNull
    public ChatRestartAcpState read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The int is read first, then shifted down by one. An unknown number, such as a 0 or one
        // past the last constant, raises IndexOutOfBoundsException here.
        try {
            // Enum values are encoded as 1-based ordinals
            return ChatRestartAcpState.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range case is turned into a runtime exception carrying this message, so
            // no state value is guessed.
            ExceptionHelper.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatRestartAcpState) obj);
    }

    public void write(@NonNull ChatRestartAcpState chatRestartAcpState, @NonNull ByteBuffer byteBuffer) {
        chatRestartAcpState.getClass();
        byteBuffer.getClass();
        // The ordinal is shifted by one to match the decoding in read. For example, the second
        // constant is written as 2.
        byteBuffer.putInt(chatRestartAcpState.ordinal() + 1);
    }

    public FfiConverterChatRestartAcpState(int i) {
    }
}
