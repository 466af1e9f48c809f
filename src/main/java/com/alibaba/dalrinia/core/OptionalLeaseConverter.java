/*
 * Encodes a nullable DesktopRemoteExportLease as a tag byte and, when a value is present, the
 * bytes from FfiConverterDesktopRemoteExportLease. A null value is written as a lone 0 and a
 * present value as 1 followed by the inner encoding. read checks the first byte to choose between
 * null and the inner read. allocationSize answers 1 for null and a fixed 9 for a present lease.
 * All lift and lower methods end in FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalLeaseConverter implements FfiConverter {
    /**
     * Single stateless instance made via the int constructor, which ignores its argument.
     */
    public static final @NonNull OptionalLeaseConverter INSTANCE = new OptionalLeaseConverter(0);

    public OptionalLeaseConverter() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteExportLease) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The cast makes Java choose the typed write overload, avoiding recursion into this
        // method.
        write((DesktopRemoteExportLease) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((DesktopRemoteExportLease) value);
    }

    @Override
    public Object liftRaw(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable DesktopRemoteExportLease value) {
        if (value == null) {
            // Null costs only its tag byte.
            return 1L;
        }
        FfiConverterDesktopRemoteExportLease.INSTANCE.getClass();
        // 9 counts the tag byte plus 8 for the lease encoding. The getClass call's result is
        // thrown away.
        return 9L;
    }

    public @Nullable DesktopRemoteExportLease liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @Nullable DesktopRemoteExportLease liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerValue(@Nullable DesktopRemoteExportLease value) {
        return lowerIntoRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable DesktopRemoteExportLease value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // A leading zero byte marks an absent value.
    @Override
    public @Nullable DesktopRemoteExportLease read(@NonNull ByteBuffer buf) {
        // The tag byte is consumed before the check, so the inner converter starts at the first
        // payload byte. Any nonzero tag is treated as present.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterDesktopRemoteExportLease.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DesktopRemoteExportLease) value);
    }

    public void write(@Nullable DesktopRemoteExportLease value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // This runs only after the 1 tag, so the two parts appear in the order read expects.
            FfiConverterDesktopRemoteExportLease.INSTANCE.write(value, buf);
        }
    }

    /**
     * The int argument carries no meaning; it only separates this constructor from the no-argument
     * one.
     */
    public OptionalLeaseConverter(int i) {}
}
