/*
 * Serializes a nullable ChatChildRunLauncherKind as a one-byte presence flag followed, when
 * present, by the enum's own encoding from FfiConverterEnumChatChildRunLauncherKind. The optional
 * crosses the FFI inside a RustBuffer, so lower, lowerValue and liftFfi all go through the buffer
 * helpers in FfiConverter.DefaultImpls rather than passing a raw value.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalChatChildRunLauncherKind implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalChatChildRunLauncherKind INSTANCE = new FfiConverterOptionalChatChildRunLauncherKind(0);

    public FfiConverterOptionalChatChildRunLauncherKind() {
    }

    @Override
    public ChatChildRunLauncherKind lift(RustBuffer.ByValue value) {
        return (ChatChildRunLauncherKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatChildRunLauncherKind) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeValue((ChatChildRunLauncherKind) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOf((ChatChildRunLauncherKind) o);
    }

    /**
     * The incoming FFI value must be a RustBuffer; the cast fails for anything else.
     */
    @Override
    public ChatChildRunLauncherKind liftFfi(Object o) {
        return (ChatChildRunLauncherKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatChildRunLauncherKind liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatChildRunLauncherKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@Nullable ChatChildRunLauncherKind kind) {
        // 1 byte for the presence flag, plus 4 bytes for the enum value when present
        if (kind == null) {
            return 1L;
        }
        return 5L;
    }

    @Nullable
    public ChatChildRunLauncherKind liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ChatChildRunLauncherKind liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatChildRunLauncherKind kind) {
        return lowerToRustBuffer(kind);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@Nullable ChatChildRunLauncherKind kind) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, kind);
    }

    @Override
    @Nullable
    public ChatChildRunLauncherKind read(@NonNull ByteBuffer buffer) {
        // Only a zero flag means absent; any other byte value is treated as present and the enum
        // is read from the following bytes.
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterEnumChatChildRunLauncherKind.INSTANCE.read(buffer);
    }

    /**
     * Unlike FfiConverterLong, lower returns a serialized buffer, not the bare value.
     */
    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ChatChildRunLauncherKind) o);
    }

    /**
     * Must mirror read: a lone 0 for null, or 1 followed by the enum, so the bytes written match
     * the size allocationSizeOf reports for each case.
     */
    public void writeValue(@Nullable ChatChildRunLauncherKind kind, @NonNull ByteBuffer buffer) {
        if (kind == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        FfiConverterEnumChatChildRunLauncherKind.INSTANCE.writeValue(kind, buffer);
    }

    public FfiConverterOptionalChatChildRunLauncherKind(int i) {
    }
}
