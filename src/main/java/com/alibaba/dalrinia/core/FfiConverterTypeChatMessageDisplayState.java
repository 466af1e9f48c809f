/*
 * Encodes one enum type for the native boundary as a single 4-byte int equal to the constant's
 * ordinal plus one, and decodes it back the same way. The lift and lower methods delegate to
 * FfiConverter.DefaultImpls with this converter, which in turn calls read, write and
 * allocationSize for the bytes. No fields besides the stateless INSTANCE are kept.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatMessageDisplayState implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatMessageDisplayState INSTANCE = new FfiConverterTypeChatMessageDisplayState(0);

    public FfiConverterTypeChatMessageDisplayState() {
    }

    @Override
    public ChatMessageDisplayState lift(RustBuffer.ByValue value) {
        return (ChatMessageDisplayState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this, (ChatMessageDisplayState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatMessageDisplayState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast throws ClassCastException for a value of the wrong type. Otherwise the answer
        // is fixed at 4 bytes whatever the constant.
        allocationSizeOf((ChatMessageDisplayState) value);
        return 4L;
    }

    @Override
    public ChatMessageDisplayState liftFfi(Object rbuf) {
        return (ChatMessageDisplayState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public ChatMessageDisplayState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatMessageDisplayState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSizeOf(@NonNull ChatMessageDisplayState value) {
        return 4L;
    }

    @NonNull
    public ChatMessageDisplayState liftRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatMessageDisplayState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatMessageDisplayState liftRustBufferRaw(@NonNull RustBuffer.ByValue buf) {
        return (ChatMessageDisplayState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull ChatMessageDisplayState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBufferRaw(@NonNull ChatMessageDisplayState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // Variants are encoded as 1-based ordinals
    @Override
    @NonNull
    public ChatMessageDisplayState read(@NonNull ByteBuffer buf) {
        // Subtracting one turns the 1-based tag into an array index: tag 2 selects values()[1].
        // Tag 0 becomes index -1 and is caught below, like any tag past the last constant.
        int value = buf.getInt();
        try {
            return ChatMessageDisplayState.values()[value - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception becomes the cause. The following null return runs only if this
            // helper returns instead of throwing.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatMessageDisplayState) value);
    }

    public void write(@NonNull ChatMessageDisplayState value, @NonNull ByteBuffer buf) {
        // Because the tag is the ordinal plus one, the first constant writes 1. Reordering the
        // enum's constants silently changes the mapping on the wire.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * The int argument is unused and only distinguishes this overload.
     */
    public FfiConverterTypeChatMessageDisplayState(int i) {
    }
}
