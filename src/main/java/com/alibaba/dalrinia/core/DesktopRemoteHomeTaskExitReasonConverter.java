/*
 * Converts DesktopRemoteHomeTaskExitReason enum values to and from byte buffers for the Rust FFI.
 * Each value is encoded as a 4-byte int holding its ordinal plus one, and read and write form the
 * core pair. The lift and lower entry points route through FfiConverter.DefaultImpls with this
 * converter. The converter is stateless, so the shared INSTANCE serves all callers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DesktopRemoteHomeTaskExitReasonConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final DesktopRemoteHomeTaskExitReasonConverter INSTANCE = new DesktopRemoteHomeTaskExitReasonConverter(0);

    public DesktopRemoteHomeTaskExitReasonConverter() {}

    public DesktopRemoteHomeTaskExitReasonConverter(int i) {}

    @Override
    public DesktopRemoteHomeTaskExitReason lift(RustBuffer.ByValue value) {
        // Every lift variant in this class casts the result of the same default lifting in
        // FfiConverter.DefaultImpls, so they behave identically.
        return (DesktopRemoteHomeTaskExitReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHomeTaskExitReason) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemoteHomeTaskExitReason) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The typed overload is called only through the cast; its result is discarded, since every
        // value encodes to the same 4 bytes.
        allocationSize((DesktopRemoteHomeTaskExitReason) value);
        return 4L;
    }

    @Override
    public Object liftObject(Object value) {
        return (DesktopRemoteHomeTaskExitReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DesktopRemoteHomeTaskExitReason liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteHomeTaskExitReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DesktopRemoteHomeTaskExitReason liftFromValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DesktopRemoteHomeTaskExitReason liftFromValueDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToValue(@NonNull DesktopRemoteHomeTaskExitReason value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull DesktopRemoteHomeTaskExitReason value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DesktopRemoteHomeTaskExitReason read(@NonNull ByteBuffer buf) {
        // A stored 1 yields values()[0], while a stored 0, a negative number, or one above the
        // number of constants falls outside the array and raises IndexOutOfBoundsException.
        try {
            // values are stored as 1-based ordinals
            return DesktopRemoteHomeTaskExitReason.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception is handed to ExceptionUtils2.throwAsRuntime with a message; the
            // null return below is reached only if that call returns normally.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DesktopRemoteHomeTaskExitReason) value);
    }

    public long allocationSize(@NonNull DesktopRemoteHomeTaskExitReason value) {
        // the ordinal is written as a 4-byte int
        return 4L;
    }

    public void write(@NonNull DesktopRemoteHomeTaskExitReason value, @NonNull ByteBuffer buf) {
        int ordinal = value.ordinal();
        // Adding one keeps the encoding aligned with read, which subtracts one: the first
        // constant, ordinal 0, is written as 1.
        buf.putInt(ordinal + 1);
        
    }
}
