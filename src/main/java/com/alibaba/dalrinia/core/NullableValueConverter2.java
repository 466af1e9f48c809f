package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatPromptFile;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Encodes a nullable ChatPromptFile as a flag byte, 0 for null and 1 for present. When present,
 * the FfiConverterTypeChatPromptFile encoding follows.
 */
public final class NullableValueConverter2 implements FfiConverter {
    @NonNull public static final NullableValueConverter2 INSTANCE = new NullableValueConverter2(0);

    @Override
    public ChatPromptFile lift(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptFile) value);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatPromptFile) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return serializedSize((ChatPromptFile) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatPromptFile liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@Nullable ChatPromptFile value) {
        if (value == null) {
            return 1L;
        }
        // Example: a file that FfiConverterTypeChatPromptFile sizes at 40 bytes costs 41 here. Null costs
        // 1.
        return 1 + FfiConverterTypeChatPromptFile.INSTANCE.allocationSize(value);
    }

    @Nullable public ChatPromptFile liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ChatPromptFile) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable public ChatPromptFile liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return (ChatPromptFile) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull public RustBuffer.ByValue lowerToRustBuffer(@Nullable ChatPromptFile value) {
        return toRustBuffer(value);
    }

    @NonNull public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable ChatPromptFile value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @Nullable public ChatPromptFile read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A zero flag byte means no value follows.
        if (buf.get() == ((byte) 0)) {
            return null;
        }
        // Any nonzero flag counts as present. The remaining bytes must be a full
        // FfiConverterTypeChatPromptFile encoding.
        return FfiConverterTypeChatPromptFile.INSTANCE.read(buf);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object value) {
        return toRustBuffer((ChatPromptFile) value);
    }

    public void write(@Nullable ChatPromptFile value, @NonNull ByteBuffer buf) {
        buf.getClass();
        // Null writes only the flag byte, which matches the 1 returned by serializedSize.
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // This must stay in step with read, which hands everything after the flag to
            // FfiConverterTypeChatPromptFile.read.
            FfiConverterTypeChatPromptFile.INSTANCE.write(value, buf);
        }
    }

    public NullableValueConverter2() {
    }

    public NullableValueConverter2(int mask) {
        this();
    }
}
