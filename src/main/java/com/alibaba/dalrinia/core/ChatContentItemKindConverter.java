/*
 * Converts the ChatContentItemKind enum to and from a single 4-byte int in a ByteBuffer, and wraps
 * whole values in RustBuffer.ByValue through FfiConverter.DefaultImpls. The typed read and write
 * carry the encoding, and the Object overloads cast and forward to them.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatContentItemKindConverter implements FfiConverterRustBuffer {

    /**
     * Single shared converter; it has no fields, so concurrent callers share nothing mutable
     * through it.
     */
    @NonNull
    public static final ChatContentItemKindConverter INSTANCE = new ChatContentItemKindConverter(0);

    public ChatContentItemKindConverter() {
    }

    @Override
    public ChatContentItemKind liftBuffer(RustBuffer.ByValue byValue) {
        return (ChatContentItemKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentItemKind) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        write((ChatContentItemKind) value, byteBuffer);
    }

    /**
     * The size never depends on the constant, so 4 is returned directly. The sizeOf call serves
     * only to apply the cast.
     */
    @Override
    public long allocationSize(Object value) {
        sizeOf((ChatContentItemKind) value);
        return 4L;
    }

    @Override
    public ChatContentItemKind lift(Object value) {
        return (ChatContentItemKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatContentItemKind liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatContentItemKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull ChatContentItemKind chatContentItemKind) {
        return 4L;
    }

    @NonNull
    public ChatContentItemKind liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatContentItemKind liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatContentItemKind chatContentItemKind) {
        return lowerIntoRustBuffer(chatContentItemKind);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatContentItemKind chatContentItemKind) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatContentItemKind);
    }

    // Values are encoded as 1-based ordinals.
    @Override
    @NonNull
    public ChatContentItemKind read(@NonNull ByteBuffer byteBuffer) {
        try {
            // Reading 2 returns values()[1], the second declared constant. A 0 becomes index -1
            // and is caught, as is any value above the number of constants.
            return ChatContentItemKind.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The index exception travels as the cause, and the null return follows only if the
            // helper returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatContentItemKind) value);
    }

    /**
     * The +1 here must mirror the -1 in read. Adding constants anywhere except at the end
     * renumbers every constant declared after them.
     */
    public void write(@NonNull ChatContentItemKind chatContentItemKind, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.putInt(chatContentItemKind.ordinal() + 1);
    }

    public ChatContentItemKindConverter(int i) {
    }
}
