/*
 * Converts DesktopRemoteConnection constants to and from a 4-byte integer for the native boundary.
 * writeValue stores ordinal()+1, and read maps that integer back through values(). sizeOf reports
 * 4, the width of the single putInt. Every RustBuffer-based lift and lower method delegates to
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DesktopRemoteConnectionConverter implements FfiConverter {
    @NonNull
    public static final DesktopRemoteConnectionConverter INSTANCE = new DesktopRemoteConnectionConverter();

    /**
     * lift, liftFfi, liftFromRustBuffer, liftRust and liftBuffer all use the same DefaultImpls
     * helper. liftFfi first casts its argument to RustBuffer.ByValue.
     */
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

    @NonNull
    public DesktopRemoteConnection liftRust(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteConnection value) {
        return lowerToRustBuffer(value);
    }

    @Override
    @NonNull
    public DesktopRemoteConnection read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Reading 1 selects values()[0]. Reading 0, a negative number, or any number above the
        // constant count indexes outside the array, and that ArrayIndexOutOfBoundsException is
        // caught below.
        try {
            // Ordinals are written 1-based.
            return DesktopRemoteConnection.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Reports the bad integer through ExceptionUtils2.throwAsRuntime, with the caught
            // exception as the cause.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        // Lowering a constant always yields a RustBuffer, never a bare integer.
        return lowerToRustBuffer((DesktopRemoteConnection) obj);
    }

    @NonNull
    public DesktopRemoteConnection liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull  DesktopRemoteConnection value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public long sizeOf(@NonNull  DesktopRemoteConnection value) {
        value.getClass();
        return 4L;
    }

    public void writeValue(@NonNull DesktopRemoteConnection value, @NonNull  ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // For example, the third constant has ordinal 2 and is written as 3; read subtracts 1 and
        // gets back index 2.
        buf.putInt(value.ordinal() + 1);
    }
}
