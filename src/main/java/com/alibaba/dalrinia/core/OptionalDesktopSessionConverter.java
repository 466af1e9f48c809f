/*
 * Carries a nullable DesktopSession across the buffer as a presence byte followed by the session
 * bytes. The flag is 0 for null and 1 when a session is present. DesktopRemoteTaskConverter
 * handles the inner value in all three operations (size, read and write), so the byte counts
 * agree. The Object-typed overrides cast and forward; a null survives the cast and takes the
 * one-byte path. The lift and lower helpers hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopSession;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalDesktopSessionConverter implements FfiConverter {
    @NonNull
    public static final OptionalDesktopSessionConverter INSTANCE = new OptionalDesktopSessionConverter();

    public OptionalDesktopSessionConverter() {
    }

    @Override
    public DesktopSession lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopSession) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((DesktopSession) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((DesktopSession) obj);
    }

    @Override
    public DesktopSession liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // one presence byte, followed by the value when present
    public long allocationSize(@Nullable DesktopSession desktopSession) {
        if (desktopSession == null) {
            // Null costs only the flag byte, which is the single 0 that writeTo puts.
            return 1L;
        }
        // Worked example: a session sized at 40 bytes by DesktopRemoteTaskConverter gives 41.
        return DesktopRemoteTaskConverter.INSTANCE.allocationSize(desktopSession) + 1;
    }

    @Nullable
    public DesktopSession liftValue(@NonNull RustBuffer.ByValue value) {
        return (DesktopSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public DesktopSession liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return (DesktopSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable DesktopSession desktopSession) {
        // Null is accepted and lowers to a buffer containing only the 0 flag.
        return lowerToRustBuffer(desktopSession);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferAlt(@Nullable DesktopSession desktopSession) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopSession);
    }

    @Override
    @Nullable
    public DesktopSession read(@NonNull ByteBuffer buffer) {
        // The flag is consumed first. Any nonzero value means a session follows, which
        // DesktopRemoteTaskConverter then reads from the next position.
        return buffer.get() == (byte) 0 ? null : DesktopRemoteTaskConverter.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DesktopSession) obj);
    }

    public void writeTo(@Nullable DesktopSession desktopSession, @NonNull ByteBuffer buffer) {
        if (desktopSession == null) {
            // Writing only the flag for null keeps the output at the single byte that
            // allocationSize reserves.
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        // The session bytes begin immediately after the 1 flag, where read looks for them.
        DesktopRemoteTaskConverter.INSTANCE.write(desktopSession, buffer);
    }

    public OptionalDesktopSessionConverter(int marker) {
    }
}
