/*
 * Encodes the DesktopWebsitePermissionFailure enum as a 4-byte int that holds its ordinal plus
 * one, and decodes it by indexing values() with that int minus one. Because the wire value is the
 * declaration position, reordering or inserting constants changes what existing values mean. The
 * RustBuffer and Object-typed entry points forward to read, writeEnum and serializedSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterDesktopWebsitePermissionFailure implements FfiConverter {

    @NonNull
    public static final FfiConverterDesktopWebsitePermissionFailure INSTANCE = new FfiConverterDesktopWebsitePermissionFailure(0);

    public FfiConverterDesktopWebsitePermissionFailure() {
    }

    @Override
    public DesktopWebsitePermissionFailure lift(RustBuffer.ByValue byValue) {
        return (DesktopWebsitePermissionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object desktopWebsitePermissionFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopWebsitePermissionFailure) desktopWebsitePermissionFailure);
    }

    @Override
    public void write(Object desktopWebsitePermissionFailure, ByteBuffer byteBuffer) {
        writeEnum((DesktopWebsitePermissionFailure) desktopWebsitePermissionFailure, byteBuffer);
    }

    @Override
    public long allocationSize(Object desktopWebsitePermissionFailure) {
        // serializedSize only checks the argument for null. Every constant takes the same 4 bytes.
        serializedSize((DesktopWebsitePermissionFailure) desktopWebsitePermissionFailure);
        return 4L;
    }

    @Override
    public DesktopWebsitePermissionFailure liftFfi(Object desktopWebsitePermissionFailure) {
        return (DesktopWebsitePermissionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) desktopWebsitePermissionFailure);
    }

    @Override
    public DesktopWebsitePermissionFailure liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopWebsitePermissionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long serializedSize(@NonNull DesktopWebsitePermissionFailure desktopWebsitePermissionFailure) {
        desktopWebsitePermissionFailure.getClass();
        return 4L;
    }

    @NonNull
    public DesktopWebsitePermissionFailure liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DesktopWebsitePermissionFailure liftRustBufferAlt(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull DesktopWebsitePermissionFailure desktopWebsitePermissionFailure) {
        return lowerToRustBuffer(desktopWebsitePermissionFailure);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBufferAlt(@NonNull DesktopWebsitePermissionFailure desktopWebsitePermissionFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopWebsitePermissionFailure);
    }

    @Override
    @NonNull
    public DesktopWebsitePermissionFailure read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Example: 1 maps to the first constant. A 0 gives index -1, and a value above the
            // constant count overruns the array. Both throw ArrayIndexOutOfBoundsException, which
            // the IndexOutOfBoundsException handler catches.
            return DesktopWebsitePermissionFailure.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception is passed with a message to ExceptionUtils2.throwAsRuntime. The
            // null return is reached only if that call returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object desktopWebsitePermissionFailure) {
        return lowerToRustBuffer((DesktopWebsitePermissionFailure) desktopWebsitePermissionFailure);
    }

    public void writeEnum(@NonNull DesktopWebsitePermissionFailure desktopWebsitePermissionFailure, @NonNull ByteBuffer byteBuffer) {
        desktopWebsitePermissionFailure.getClass();
        byteBuffer.getClass();
        // The plus one makes the first constant go out as 1, mirroring the minus one in read.
        byteBuffer.putInt(desktopWebsitePermissionFailure.ordinal() + 1);
    }

    public FfiConverterDesktopWebsitePermissionFailure(int i) {
    }
}
