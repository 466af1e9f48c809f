/*
 * Encodes an optional ChatModelRemoteIcon as a presence flag byte, 0 when null and 1 when set,
 * followed by the icon's encoding from NamedCountConverter when set. read mirrors this by
 * returning null on a 0 flag and otherwise reading through NamedCountConverter. allocationSize
 * adds 1 for the flag to whatever NamedCountConverter reports. Buffer-level lift and lower pass
 * this converter to FfiConverter.DefaultImpls, and the Object-typed overrides cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatModelRemoteIcon;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterNullableHandle implements FfiConverter {
    @NonNull
    public static final FfiConverterNullableHandle Instance = new FfiConverterNullableHandle(0);

    public FfiConverterNullableHandle() {
    }

    @Override
    public ChatModelRemoteIcon lift(RustBuffer.ByValue value) {
        return (ChatModelRemoteIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelRemoteIcon) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ChatModelRemoteIcon) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ChatModelRemoteIcon) o);
    }

    @Override
    public ChatModelRemoteIcon liftFfi(Object o) {
        return (ChatModelRemoteIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatModelRemoteIcon liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatModelRemoteIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ChatModelRemoteIcon s) {
        if (s == null) {
            // A null icon takes only the flag byte.
            return 1L;
        }
        // Example: if NamedCountConverter reports 12 bytes for the icon, the total is 13, with the
        // extra byte for the flag.
        return NamedCountConverter.INSTANCE.allocationSizeOf(s) + 1L;
    }

    @Nullable
    public ChatModelRemoteIcon liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ChatModelRemoteIcon liftFromRustBufferDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable ChatModelRemoteIcon s) {
        return toRustBuffer(s);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@Nullable ChatModelRemoteIcon s) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, s);
    }

    @Override
    @Nullable
    public ChatModelRemoteIcon read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Any nonzero flag counts as present; only 0 yields null.
        if (buffer.get() == 0) {
            return null;
        }
        return NamedCountConverter.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return toRustBuffer((ChatModelRemoteIcon) o);
    }

    public void write(@Nullable ChatModelRemoteIcon s, @NonNull ByteBuffer buffer) {
        buffer.getClass();
        if (s == null) {
            // Null is written as the single byte 0, with no payload after it.
            buffer.put((byte) 0);
            return;
        }
        // The 1 flag precedes the payload so that read's flag check consumes it before delegating.
        buffer.put((byte) 1);
        NamedCountConverter.INSTANCE.write(s, buffer);
    }

    public FfiConverterNullableHandle(int dummy) {
        this();
    }
}
