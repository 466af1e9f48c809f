/*
 * Moves ChatToolPhase values across the Rust buffer boundary as one 4-byte int: the ordinal plus
 * one when writing, and that number minus one used as an index into values() when reading.
 * Whole-buffer lifting and lowering go through FfiConverter.DefaultImpls. The Object-typed
 * overrides cast and forward to the typed methods. One stateless INSTANCE is shared.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;

public final class FfiConverterChatToolPhase implements FfiConverter {

    @NonNull
    public static final FfiConverterChatToolPhase INSTANCE = new FfiConverterChatToolPhase();

    public FfiConverterChatToolPhase() {
    }

    @Override
    public ChatToolPhase lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatToolPhase) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatToolPhase) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((ChatToolPhase) obj);
    }

    @Override
    public ChatToolPhase liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatToolPhase liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Fixed at 4 bytes for every phase, because write stores one int.
     */
    public long sizeOf(@NonNull ChatToolPhase chatToolPhase) {
        chatToolPhase.getClass();
        return 4L;
    }

    @NonNull
    public ChatToolPhase liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatToolPhase liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatToolPhase chatToolPhase) {
        return lowerToRustBuffer(chatToolPhase);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatToolPhase chatToolPhase) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatToolPhase);
    }

    @Override
    @NonNull
    public ChatToolPhase read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // A phase written as 1 comes back as index 0. A 0, a negative number or a number above the
        // phase count leaves the array bounds and falls into the catch block.
        try {
            // Enum values are encoded as 1-based ordinals
            return ChatToolPhase.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Bad input surfaces as a runtime exception with this message rather than as a
            // fallback phase.
            ExceptionHelper.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatToolPhase) obj);
    }

    public void write(@NonNull ChatToolPhase chatToolPhase, @NonNull ByteBuffer byteBuffer) {
        chatToolPhase.getClass();
        byteBuffer.getClass();
        // Adding one here is what read's minus one reverses, so the two must change together.
        byteBuffer.putInt(chatToolPhase.ordinal() + 1);
    }

    public FfiConverterChatToolPhase(int i) {
    }
}
