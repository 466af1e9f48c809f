/*
 * Converts DesktopRemoteExportOutcome enum constants to and from a single int in native buffers.
 * Constants are numbered from 1 in declaration order, with write adding one to the ordinal and
 * read subtracting it, so both directions depend on values() keeping the same order. The Object
 * overloads forward to the typed methods after a cast, and every lift and lower entry point goes
 * through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeDesktopRemoteExportOutcome implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeDesktopRemoteExportOutcome INSTANCE = new FfiConverterTypeDesktopRemoteExportOutcome(0);

    public FfiConverterTypeDesktopRemoteExportOutcome() {
    }

    @Override
    public DesktopRemoteExportOutcome lift(RustBuffer.ByValue byValue) {
        return (DesktopRemoteExportOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteExportOutcome) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((DesktopRemoteExportOutcome) o, buf);
    }

    /**
     * The typed call only checks the cast; the size is always 4, one int per constant.
     */
    @Override
    public long allocationSize(Object o) {
        allocationSize((DesktopRemoteExportOutcome) o);
        return 4L;
    }

    @Override
    public DesktopRemoteExportOutcome liftFfi(Object o) {
        return (DesktopRemoteExportOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public DesktopRemoteExportOutcome liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteExportOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull DesktopRemoteExportOutcome value) {
        return 4L;
    }

    @NonNull
    public DesktopRemoteExportOutcome liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemoteExportOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DesktopRemoteExportOutcome liftCheckedFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemoteExportOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull DesktopRemoteExportOutcome desktopRemoteExportOutcome) {
        return lowerIntoRustBuffer(desktopRemoteExportOutcome);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull DesktopRemoteExportOutcome desktopRemoteExportOutcome) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteExportOutcome);
    }

    @Override
    @NonNull
    public DesktopRemoteExportOutcome read(@NonNull ByteBuffer byteBuffer) {
        try {
            // Enum values are written 1-based
            int i = byteBuffer.getInt() - 1;
            // Example: 3 on the wire selects the constant with ordinal 2; 0 or a number above the
            // constant count leaves the array bounds and lands in the catch.
            return DesktopRemoteExportOutcome.values()[i];
        } catch (IndexOutOfBoundsException e) {
            // ExceptionUtils2.throwAsRuntime gets the message and cause; null comes back only if
            // that call returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((DesktopRemoteExportOutcome) o);
    }

    public void write(@NonNull DesktopRemoteExportOutcome value, @NonNull ByteBuffer buf) {
        // Adding one keeps the wire numbering 1-based, the inverse of read's subtraction.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeDesktopRemoteExportOutcome(int i) {
    }
}
