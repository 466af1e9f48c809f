/*
 * Encodes each ChatComposerTurnState constant as one 4-byte int for FFI transfer. The wire value
 * is the ordinal plus one; read reverses it by subtracting one and indexing values(), so the
 * constants' declaration order is part of the format. Every lift and lower overload only adjusts
 * static types before handing this converter to FfiConverter.DefaultImpls, and INSTANCE is the
 * shared, stateless entry point.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatComposerTurnStateConverter implements FfiConverterRustBuffer {
    /**
     * Created through the int constructor, which discards its argument.
     */
    @NonNull
    public static final ChatComposerTurnStateConverter INSTANCE = new ChatComposerTurnStateConverter(0);

    public ChatComposerTurnStateConverter() {}

    @Override
    public ChatComposerTurnState lift(RustBuffer.ByValue value) {
        return (ChatComposerTurnState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerTurnState) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((ChatComposerTurnState) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Returns the constant 4 for any value; calling the typed overload only performs the cast.
        allocationSize((ChatComposerTurnState) o);
        return 4L;
    }

    @Override
    public ChatComposerTurnState lift(Object o) {
        return (ChatComposerTurnState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatComposerTurnState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatComposerTurnState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatComposerTurnState liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatComposerTurnState liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull ChatComposerTurnState chatComposerTurnState) {
        return lowerIntoRustBuffer(chatComposerTurnState);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull ChatComposerTurnState chatComposerTurnState) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatComposerTurnState);
    }

    @Override
    @NonNull
    public ChatComposerTurnState read(@NonNull ByteBuffer byteBuffer) {
        try {
            // ordinals are written 1-based
            ChatComposerTurnState enumValue = ChatComposerTurnState.values()[byteBuffer.getInt() - 1];
            return enumValue;
        } catch (IndexOutOfBoundsException e) {
            // The caught exception is passed on as the cause; the null return below is reached
            // only if throwAsRuntime returns normally.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatComposerTurnState) o);
    }

    public void write(@NonNull ChatComposerTurnState chatComposerTurnState, @NonNull ByteBuffer byteBuffer) {
        // The second constant, ordinal 1, is written as 2.
        byteBuffer.putInt(chatComposerTurnState.ordinal() + 1);
    }

    public long allocationSize(@NonNull ChatComposerTurnState chatComposerTurnState) {
        return 4;
    }

    public ChatComposerTurnStateConverter(int i) {}
}
