/*
 * Wraps a nullable ChatPromptOutcome2 in a one-byte presence marker so it can cross the native
 * boundary: 0 for null, or 1 followed by the value as FfiConverterTypeChatUserDelivery encodes it.
 * read, write and allocationSize share that layout, and the RustBuffer entry points delegate to
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalChatPromptOutcome implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalChatPromptOutcome INSTANCE = new FfiConverterOptionalChatPromptOutcome();

    /**
     * If FfiConverterTypeChatUserDelivery.computeAllocationSize reports 40 for a value, this
     * returns 41; null costs just the marker byte.
     */
    public long allocationSize(@Nullable ChatPromptOutcome2 value) {
        // one tag byte, followed by the value when present
        return value == null ? 1L : FfiConverterTypeChatUserDelivery.INSTANCE.computeAllocationSize(value) + 1;
    }

    @Nullable
    public ChatPromptOutcome2 liftBuffer(@NonNull RustBuffer.ByValue asBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, asBuffer);
    }

    @Nullable
    public ChatPromptOutcome2 liftRustBuffer(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@Nullable ChatPromptOutcome2 value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@Nullable ChatPromptOutcome2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatPromptOutcome2) obj);
    }

    @Override
    public ChatPromptOutcome2 lift(RustBuffer.ByValue byValue) {
        return (ChatPromptOutcome2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptOutcome2) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatPromptOutcome2) obj, byteBuffer);
    }

    /**
     * Casts and forwards to the typed overload; a null passes the cast and is sized as the marker
     * alone.
     */
    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ChatPromptOutcome2) obj);
    }

    @Override
    public ChatPromptOutcome2 liftFfi(Object obj) {
        return (ChatPromptOutcome2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatPromptOutcome2 liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatPromptOutcome2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Consumes the marker byte in every case; when it is nonzero the remaining bytes are handed to
     * FfiConverterTypeChatUserDelivery.read, so any nonzero marker counts as present.
     */
    @Override
    @Nullable
    public ChatPromptOutcome2 read(@NonNull ByteBuffer buffer) {
        // a zero tag byte marks an absent value
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterTypeChatUserDelivery.INSTANCE.read(buffer);
    }

    /**
     * Puts the marker before the payload, the order read depends on; skipping the marker for a
     * present value would shift every following byte by one.
     */
    public void write(@Nullable ChatPromptOutcome2 value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            FfiConverterTypeChatUserDelivery.INSTANCE.write(value, buffer);
        }
    }
}
