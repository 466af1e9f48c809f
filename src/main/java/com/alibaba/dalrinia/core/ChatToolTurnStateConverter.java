/*
 * Serialises ChatToolTurnState enum constants as a 4-byte tag equal to the ordinal plus one, and
 * reads them back by subtracting one and indexing values(). RustBuffer.ByValue conversions are
 * delegated to FfiConverter.DefaultImpls, with this converter passed in. Reordering or inserting
 * constants changes the tag each value is written as.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatToolTurnStateConverter implements FfiConverter {
    /**
     * Stateless shared instance; the class keeps no fields, so one object can serve all calls.
     */
    @NonNull
    public static final ChatToolTurnStateConverter INSTANCE = new ChatToolTurnStateConverter(0);

    public ChatToolTurnStateConverter() {
    }

    @Override
    public ChatToolTurnState lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatToolTurnState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatToolTurnState) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        sizeOf((ChatToolTurnState) obj);
        // Fixed 4 bytes for the int tag. The sizeOf call above still throws on a null argument,
        // and the cast throws on a wrongly typed one.
        return 4L;
    }

    @Override
    public ChatToolTurnState liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatToolTurnState liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull ChatToolTurnState chatToolTurnState) {
        chatToolTurnState.getClass();
        return 4;
    }

    @NonNull
    public ChatToolTurnState liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ChatToolTurnState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatToolTurnState liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (ChatToolTurnState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatToolTurnState chatToolTurnState) {
        return lowerToRustBuffer((Object) chatToolTurnState);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull ChatToolTurnState chatToolTurnState) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatToolTurnState);
    }

    @Override
    @NonNull
    public ChatToolTurnState read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Example: if the buffer holds 3, the index is 2 and the third declared constant is
            // returned. A 0, or any value above the constant count, indexes outside the array and
            // lands in the catch below.
            return ChatToolTurnState.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer(obj);
    }

    public void write(@NonNull ChatToolTurnState chatToolTurnState, @NonNull ByteBuffer byteBuffer) {
        chatToolTurnState.getClass();
        byteBuffer.getClass();
        // Variants are encoded as 1-based ordinals.
        byteBuffer.putInt(chatToolTurnState.ordinal() + 1);
    }

    public ChatToolTurnStateConverter(int i) {
    }
}
