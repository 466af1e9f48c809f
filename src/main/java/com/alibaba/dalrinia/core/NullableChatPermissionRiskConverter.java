/*
 * Encodes an optional ChatPermissionRisk as a one-byte presence flag, followed, when present, by
 * the value as FfiConverterChatPermissionRisk encodes it. null becomes the single byte 0, and a
 * value becomes 1 plus its encoding, so allocationSize returns 1 or 5. The flag is always written
 * and read before the payload, so read must be handed a buffer positioned at the flag.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableChatPermissionRiskConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableChatPermissionRiskConverter INSTANCE = new NullableChatPermissionRiskConverter(0);

    public NullableChatPermissionRiskConverter() {
    }

    @Override
    public ChatPermissionRisk liftFfi(RustBuffer.ByValue value) {
        return (ChatPermissionRisk) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPermissionRisk) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // Routed to writeValue, which writes the presence flag before delegating.
        writeValue((ChatPermissionRisk) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatPermissionRisk) value);
    }

    @Override
    public ChatPermissionRisk lift(Object value) {
        return (ChatPermissionRisk) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatPermissionRisk liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatPermissionRisk) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ChatPermissionRisk value) {
        // An absent value still takes the flag byte.
        if (value == null) {
            return 1L;
        }
        FfiConverterChatPermissionRisk.INSTANCE.getClass();
        // presence byte plus the 4-byte value
        return 5L;
    }

    @Nullable
    public ChatPermissionRisk liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ChatPermissionRisk liftDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatPermissionRisk value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable ChatPermissionRisk value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ChatPermissionRisk read(@NonNull ByteBuffer buf) {
        // Only 0 means absent. Any other flag byte, not just 1, is taken as present, and the value
        // is read from the following bytes.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterChatPermissionRisk.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatPermissionRisk) value);
    }

    /**
     * Example: a present risk writes 0x01 and then its encoding, 5 bytes in all as allocationSize
     * reports.
     */
    public void writeValue(@Nullable ChatPermissionRisk value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        FfiConverterChatPermissionRisk.INSTANCE.writeValue(value, buf);
    }

    public NullableChatPermissionRiskConverter(int unused) {
    }
}
