/*
 * Converts DesktopRemotePermissionResolutionSource constants to and from a 4-byte integer for the
 * native boundary. writeValue stores ordinal()+1, read turns that integer back into a constant
 * through values(), and sizeOf reports the 4 bytes of that one int. The RustBuffer forms of lift
 * and lower all delegate to FfiConverter.DefaultImpls with this converter, so changing the
 * encoding needs read, writeValue and sizeOf to change together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DesktopRemotePermissionResolutionSourceConverter implements FfiConverter {
    @NonNull
    public static final DesktopRemotePermissionResolutionSourceConverter INSTANCE = new DesktopRemotePermissionResolutionSourceConverter();

    /**
     * lift, liftFfi, liftFromRustBuffer, liftBuffer and liftRust all use the same DefaultImpls
     * helper. liftFfi first casts its argument to RustBuffer.ByValue.
     */
    @Override
    public DesktopRemotePermissionResolutionSource lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemotePermissionResolutionSource) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((DesktopRemotePermissionResolutionSource) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((DesktopRemotePermissionResolutionSource) obj);
    }

    @Override
    public DesktopRemotePermissionResolutionSource liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DesktopRemotePermissionResolutionSource liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DesktopRemotePermissionResolutionSource liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public DesktopRemotePermissionResolutionSource liftRust(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemotePermissionResolutionSource value) {
        // Goes through lowerToRustBuffer, so the result matches lowerToBuffer and lower.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull  DesktopRemotePermissionResolutionSource value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DesktopRemotePermissionResolutionSource read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A value of 1 maps to values()[0]. Zero, negatives, or numbers past the constant count
        // raise ArrayIndexOutOfBoundsException, a subclass of the caught
        // IndexOutOfBoundsException. A buffer with fewer than 4 bytes left fails in getInt with
        // BufferUnderflowException, which this catch does not handle.
        try {
            // Ordinals are written 1-based.
            return DesktopRemotePermissionResolutionSource.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Reports the bad integer through ExceptionUtils2.throwAsRuntime, with the caught
            // exception as the cause.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DesktopRemotePermissionResolutionSource) obj);
    }

    public long sizeOf(@NonNull  DesktopRemotePermissionResolutionSource value) {
        value.getClass();
        // Four bytes regardless of which constant is passed, since only the ordinal is stored.
        return 4L;
    }

    public void writeValue(@NonNull DesktopRemotePermissionResolutionSource value, @NonNull  ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // For example, the first constant, ordinal 0, is written as 1.
        buf.putInt(value.ordinal() + 1);
    }
}
