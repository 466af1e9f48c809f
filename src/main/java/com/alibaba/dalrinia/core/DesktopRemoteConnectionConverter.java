package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Each DesktopRemoteConnection crosses the boundary as one int, which is its ordinal plus one.
 * Both directions depend on the declaration order of the constants.
 */
public final class DesktopRemoteConnectionConverter implements FfiConverter {
    @NonNull3
    public static final DesktopRemoteConnectionConverter INSTANCE = new DesktopRemoteConnectionConverter();

    @Override
    public DesktopRemoteConnection lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteConnection) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((DesktopRemoteConnection) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((DesktopRemoteConnection) obj);
    }

    @Override
    public DesktopRemoteConnection liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DesktopRemoteConnection liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public DesktopRemoteConnection liftRust(@NonNull3 RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 DesktopRemoteConnection value) {
        return lowerToRustBuffer(value);
    }

    @Override
    @NonNull3
    public DesktopRemoteConnection read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        try {
            // Ordinals are written 1-based.
            return DesktopRemoteConnection.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DesktopRemoteConnection) obj);
    }

    @NonNull3
    public DesktopRemoteConnection liftBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToBuffer(@NonNull3  DesktopRemoteConnection value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public long sizeOf(@NonNull3  DesktopRemoteConnection value) {
        value.getClass();
        // Every constant takes one int, so the size is 4 whatever the value is.
        return 4L;
    }

    public void writeValue(@NonNull3 DesktopRemoteConnection value, @NonNull3  ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // This value must match the subtraction in read. Adding a constant in the middle of the
        // enum shifts the wire value of every constant declared after it.
        buf.putInt(value.ordinal() + 1);
    }
}
