/*
 * Maps DesktopRemotePermissionOutcome enum constants to a 4-byte int holding ordinal plus one, and
 * maps that int back through values(). Every value therefore takes exactly 4 bytes. The lift and
 * lower methods wrap this layout in a RustBuffer through FfiConverter.DefaultImpls, and INSTANCE
 * is the single shared converter.
 */
package com.alibaba.dalrinia.core;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeDesktopRemotePermissionOutcome
        implements FfiConverter
{
    @NonNull
    public static final FfiConverterTypeDesktopRemotePermissionOutcome INSTANCE;

    public FfiConverterTypeDesktopRemotePermissionOutcome() {
    }

    @Override
    public Object lift(RustBuffer.ByValue rustBufferByValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBufferByValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemotePermissionOutcome) obj);
    }

    @Override
    public void write(Object obj, java.nio.ByteBuffer byteBuffer) {
        writeValue((DesktopRemotePermissionOutcome) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Runs computeSize only for its null check. The result is the fixed 4 bytes either way.
        computeSize((DesktopRemotePermissionOutcome) obj);
        return 4L;
    }

    @Override
    public Object liftFfi(Object byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) byValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Each constant is one int, so the size does not depend on the value.
     */
    public long computeSize(@NonNull DesktopRemotePermissionOutcome desktopRemotePermissionOutcome) {
        desktopRemotePermissionOutcome.getClass();
        return 4L;
    }

    @NonNull
    public DesktopRemotePermissionOutcome liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemotePermissionOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DesktopRemotePermissionOutcome liftUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemotePermissionOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerBoxed(@NonNull DesktopRemotePermissionOutcome desktopRemotePermissionOutcome) {
        return lowerToRustBuffer(desktopRemotePermissionOutcome);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull DesktopRemotePermissionOutcome desktopRemotePermissionOutcome) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemotePermissionOutcome);
    }

    @Override
    @NonNull
    public DesktopRemotePermissionOutcome read(@NonNull java.nio.ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Undoes the +1 offset, so 1 maps to the first constant at index 0. A value of 0, a
            // negative value, or one above the constant count falls outside the array and reaches
            // the catch block.
            return DesktopRemotePermissionOutcome.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Reports the out-of-range value with the original index exception attached. The null
            // return follows that report.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DesktopRemotePermissionOutcome) obj);
    }

    public void writeValue(@NonNull DesktopRemotePermissionOutcome desktopRemotePermissionOutcome, @NonNull java.nio.ByteBuffer byteBuffer) {
        desktopRemotePermissionOutcome.getClass();
        byteBuffer.getClass();
        // Writes ordinal plus one, so the first constant is sent as 1 and never as 0.
        byteBuffer.putInt(desktopRemotePermissionOutcome.ordinal() + 1);
    }

    static {
        INSTANCE = new FfiConverterTypeDesktopRemotePermissionOutcome();
    }
}
