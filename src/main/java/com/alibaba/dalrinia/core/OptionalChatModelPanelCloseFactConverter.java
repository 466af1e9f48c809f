/*
 * Carries a ChatModelPanelCloseFact that may be null by putting a marker byte in front of it and
 * leaving the value itself to ChatModelPanelCloseFactConverter. computeSize, writeValue and read
 * branch on null the same way, so an absent value costs one byte and never reaches the inner
 * converter. The Object-typed interface methods cast, which lets null through, and forward to the
 * typed methods. lift and lower pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatModelPanelCloseFact;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalChatModelPanelCloseFactConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final OptionalChatModelPanelCloseFactConverter INSTANCE = new OptionalChatModelPanelCloseFactConverter(0);

    public OptionalChatModelPanelCloseFactConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (ChatModelPanelCloseFact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelPanelCloseFact) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((ChatModelPanelCloseFact) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((ChatModelPanelCloseFact) o);
    }

    @Override
    public ChatModelPanelCloseFact lift(Object o) {
        return (ChatModelPanelCloseFact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatModelPanelCloseFact liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatModelPanelCloseFact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // One presence byte, followed by the value when present
    public long computeSize(@Nullable final ChatModelPanelCloseFact value) {
        // A null has no payload, so only the marker is counted.
        if (value == null) {
            return 1L;
        }
        // If the inner converter reports 20 bytes, the result is 21.
        return ChatModelPanelCloseFactConverter.INSTANCE.computeSize(value) + 1L;
    }

    @Nullable
    public ChatModelPanelCloseFact liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ChatModelPanelCloseFact liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatModelPanelCloseFact value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable ChatModelPanelCloseFact value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ChatModelPanelCloseFact read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Only a marker of exactly 0 means absent; any other byte, not just 1, is treated as
        // present.
        if (buf.get() == 0) {
            return null;
        }
        return ChatModelPanelCloseFactConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatModelPanelCloseFact) o);
    }

    public void writeValue(@Nullable final ChatModelPanelCloseFact value, @NonNull final ByteBuffer buf) {
        // Only the buffer is null-checked, since a null value is valid input.
        buf.getClass();
        if (value == null) {
            // A null value is written as the single byte 0.
            buf.put((byte) 0);
            return;
        }
        // Marker 1 has to come before the inner bytes so that read knows to decode them.
        buf.put((byte) 1);
        ChatModelPanelCloseFactConverter.INSTANCE.writeValue(value, buf);
    }

    public OptionalChatModelPanelCloseFactConverter(int i) {}
}
