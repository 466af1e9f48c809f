/*
 * Encodes a nullable ChatToolKind as a presence byte, followed by the enum tag that
 * FfiConverterTypeChatToolKind writes when a value is present. The tag has a fixed width, so the
 * size depends only on whether a value is present. read, writeValue and serializedSize must keep
 * the same prefix convention.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalEnumConverter implements FfiConverter {
    @NonNull
    public static final OptionalEnumConverter INSTANCE = new OptionalEnumConverter(0);

    public OptionalEnumConverter() {
    }

    @Nullable
    public ChatToolKind liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public ChatToolKind liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @Nullable
    public ChatToolKind read(@NonNull ByteBuffer buf) {
        // A zero byte means null. Any other value counts as present, and
        // FfiConverterTypeChatToolKind decodes the bytes that follow.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterTypeChatToolKind.INSTANCE.read(buf);
    }

    /**
     * Null costs 1 byte and every constant costs 5, so this method never asks the nested converter
     * for a size.
     */
    public long serializedSize(@Nullable ChatToolKind value) {
        if (value == null) {
            return 1L;
        }
        // presence byte plus the 4-byte enum tag
        return 5L;
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@Nullable ChatToolKind value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable ChatToolKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@Nullable ChatToolKind value, @NonNull ByteBuffer buf) {
        // Null writes only the zero byte, which keeps it consistent with the 1-byte size reported
        // above.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // The tag follows the 1 marker directly, so read finds it at the next position.
        FfiConverterTypeChatToolKind.INSTANCE.writeValue(value, buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ChatToolKind) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // A null argument survives the cast and is sized as 1 byte.
        return serializedSize((ChatToolKind) value);
    }

    @Override
    public ChatToolKind liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatToolKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatToolKind) value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatToolKind) value);
    }

    @Override
    public ChatToolKind liftFfi(Object ffiValue) {
        return (ChatToolKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public ChatToolKind lift(RustBuffer.ByValue rbuf) {
        return (ChatToolKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public OptionalEnumConverter(int ignored) {
    }
}
