/*
 * Encodes a ChatModelPanelCloseFact as a one-byte changed flag followed by the currentModel
 * string, and decodes the same layout back. allocationSize returns the string's size plus that
 * byte. The lift and lower entry points hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ChatModelPanelCloseFact;
import android.annotation.NonNull;

/**
 * Stateless singleton. INSTANCE is the object passed to the shared helpers.
 */
public final class ChatModelPanelCloseFactConverter implements FfiConverter {

    @NonNull
    public static final ChatModelPanelCloseFactConverter INSTANCE = new ChatModelPanelCloseFactConverter(0);

    public ChatModelPanelCloseFactConverter() {
    }

    public ChatModelPanelCloseFactConverter(int marker) {
    }

    @Override
    public ChatModelPanelCloseFact lift(RustBuffer.ByValue value) {
        return (ChatModelPanelCloseFact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelPanelCloseFact) value);
    }

    /**
     * Casts and forwards, so passing any other type throws ClassCastException.
     */
    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatModelPanelCloseFact) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatModelPanelCloseFact) value);
    }

    @Override
    public ChatModelPanelCloseFact liftFfi(Object value) {
        return (ChatModelPanelCloseFact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatModelPanelCloseFact liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatModelPanelCloseFact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * For a currentModel needing 12 bytes this reports 13: the string plus the flag byte that
     * write puts first.
     */
    public long allocationSize(@NonNull ChatModelPanelCloseFact value) {
        // 1 byte for the boolean flag
        return FfiConverterString.INSTANCE.computeSize(value.currentModel) + 1L;
    }

    @NonNull
    public ChatModelPanelCloseFact liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatModelPanelCloseFact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatModelPanelCloseFact liftFromBufferValue(@NonNull RustBuffer.ByValue value) {
        return (ChatModelPanelCloseFact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull ChatModelPanelCloseFact value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRawValue(@NonNull ChatModelPanelCloseFact value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatModelPanelCloseFact read(@NonNull ByteBuffer buf) {
        // Java evaluates arguments left to right, so the flag is read before the string, the same
        // order write uses. Swapping the constructor arguments' sources would read the string's
        // first byte as the flag.
        return new ChatModelPanelCloseFact(BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf),
                FfiConverterString.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatModelPanelCloseFact) value);
    }

    public void write(@NonNull ChatModelPanelCloseFact value, @NonNull ByteBuffer buf) {
        // true becomes 1 and false becomes 0, stored as a single byte.
        int changed = value.changed ? 1 : 0;
        buf.put((byte) changed);
        // The string follows the flag byte, and its size is what allocationSize adds to 1.
        FfiConverterString.INSTANCE.write(value.currentModel, buf);
    }
}
