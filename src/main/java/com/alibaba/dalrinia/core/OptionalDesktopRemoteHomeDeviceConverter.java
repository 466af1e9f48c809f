/*
 * Moves a possibly null DesktopRemoteHomeDevice between Java and the FFI layer. allocationSize,
 * writeValue and read all test for null first: null becomes a single 0 byte, while a present
 * device becomes a 1 byte plus whatever FfiConverterTypeDesktopRemoteHomeDevice writes. The
 * Object-typed overrides cast and route to these typed methods, and the RustBuffer lift and lower
 * forms delegate to FfiConverter.DefaultImpls with this converter. The reported size has to follow
 * writeValue's branches, or a buffer sized from it would be too small.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteHomeDevice;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Nullable wrapper for DesktopRemoteHomeDevice. The inner encoding comes from
 * FfiConverterTypeDesktopRemoteHomeDevice and sits behind a one-byte presence flag.
 */
public final class OptionalDesktopRemoteHomeDeviceConverter implements FfiConverterRustBuffer {
    /**
     * Built with the int constructor, whose argument is ignored.
     */
    @NonNull
    public static final OptionalDesktopRemoteHomeDeviceConverter INSTANCE = new OptionalDesktopRemoteHomeDeviceConverter(0);

    public OptionalDesktopRemoteHomeDeviceConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue runtime) {
        // The cast accepts null as well, since a null reference casts to any type.
        return (DesktopRemoteHomeDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, runtime);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHomeDevice) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((DesktopRemoteHomeDevice) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((DesktopRemoteHomeDevice) o);
    }

    @Override
    public DesktopRemoteHomeDevice lift(Object o) {
        return (DesktopRemoteHomeDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public DesktopRemoteHomeDevice liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (DesktopRemoteHomeDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long allocationSize(@Nullable DesktopRemoteHomeDevice displayEvent) {
        if (displayEvent == null) {
            // Null is encoded as the 0 flag alone, so one byte.
            return 1L;
        }
        // Example: a device that the inner converter sizes at 40 bytes needs 41 here, the extra
        // byte being the flag.
        return 1 + FfiConverterTypeDesktopRemoteHomeDevice.INSTANCE.allocationSize(displayEvent);
    }

    @Nullable
    public DesktopRemoteHomeDevice liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (DesktopRemoteHomeDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public DesktopRemoteHomeDevice liftFromBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return (DesktopRemoteHomeDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable DesktopRemoteHomeDevice displayEvent) {
        return lowerIntoRustBuffer(displayEvent);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable DesktopRemoteHomeDevice displayEvent) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, displayEvent);
    }

    @Override
    @Nullable
    public DesktopRemoteHomeDevice read(@NonNull ByteBuffer buf) {
        // A leading 0 byte marks an absent value.
        long longValue;
        // Treats every nonzero flag as present; only 0 yields null.
        if (buf.get() == 0) {
            longValue = 0;
        } else {
            longValue = 1;
        }
        if (longValue == 0) {
            return null;
        }
        // The buffer position is already past the flag, so the inner read begins at the device
        // bytes.
        return FfiConverterTypeDesktopRemoteHomeDevice.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((DesktopRemoteHomeDevice) o);
    }

    /**
     * The flag goes first and the payload second, matching read. A null never reaches
     * FfiConverterTypeDesktopRemoteHomeDevice.
     */
    public void writeValue(@Nullable DesktopRemoteHomeDevice displayEvent, @NonNull ByteBuffer buf) {
        if (displayEvent == null) {
            // Nothing follows a 0 flag, which keeps the null size at exactly 1.
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        FfiConverterTypeDesktopRemoteHomeDevice.INSTANCE.writeValue(displayEvent, buf);
    }

    public OptionalDesktopRemoteHomeDeviceConverter(int unused) {}
}
