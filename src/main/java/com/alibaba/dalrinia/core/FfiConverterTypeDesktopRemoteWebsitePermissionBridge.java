/*
 * Passes DesktopRemoteWebsitePermissionBridge objects across the native boundary as pointers.
 * Directly, lower yields a cloned pointer and liftFfi wraps a received pointer in a new bridge
 * object. Inside a buffer, a value is an 8-byte long holding the pointer address, which writeValue
 * stores and read turns back into a Pointer. INSTANCE is the shared converter.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeDesktopRemoteWebsitePermissionBridge implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeDesktopRemoteWebsitePermissionBridge INSTANCE = new FfiConverterTypeDesktopRemoteWebsitePermissionBridge();

    public FfiConverterTypeDesktopRemoteWebsitePermissionBridge() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteWebsitePermissionBridge) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        writeValue((DesktopRemoteWebsitePermissionBridge) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        computeSize((DesktopRemoteWebsitePermissionBridge) obj);
        // A value is always one 8-byte address, so computeSize is called only for its null check.
        return 8L;
    }

    @Override
    public Object liftFfi(Object obj) {
        // Routes the untyped call to the Pointer overload, and fails with ClassCastException for
        // anything else.
        return liftFfi((Pointer) obj);
    }

    @Override
    public DesktopRemoteWebsitePermissionBridge liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long computeSize(@NonNull DesktopRemoteWebsitePermissionBridge desktopRemoteWebsitePermissionBridge) {
        desktopRemoteWebsitePermissionBridge.getClass();
        return 8L;
    }

    @NonNull
    public DesktopRemoteWebsitePermissionBridge liftFfi(@NonNull Pointer pointer) {
        // Each call makes a new bridge object around the given pointer, even for the same address.
        pointer.getClass();
        return new DesktopRemoteWebsitePermissionBridge(pointer);
    }

    @NonNull
    public DesktopRemoteWebsitePermissionBridge liftUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemoteWebsitePermissionBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Pointer lower(@NonNull DesktopRemoteWebsitePermissionBridge desktopRemoteWebsitePermissionBridge) {
        desktopRemoteWebsitePermissionBridge.getClass();
        // Hands out a cloned pointer, not the object's own, so the receiver gets a separate
        // pointer.
        return desktopRemoteWebsitePermissionBridge.uniffiClonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull DesktopRemoteWebsitePermissionBridge desktopRemoteWebsitePermissionBridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteWebsitePermissionBridge);
    }

    @Override
    @NonNull
    public DesktopRemoteWebsitePermissionBridge read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Reads 8 bytes as an address and wraps it in a new bridge object, mirroring writeValue.
        return new DesktopRemoteWebsitePermissionBridge(new Pointer(buffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((DesktopRemoteWebsitePermissionBridge) obj);
    }

    public void writeValue(@NonNull DesktopRemoteWebsitePermissionBridge desktopRemoteWebsitePermissionBridge, @NonNull ByteBuffer buffer) {
        desktopRemoteWebsitePermissionBridge.getClass();
        buffer.getClass();
        // Clones the pointer first, then writes its raw address as a long, giving the fixed 8
        // bytes.
        buffer.putLong(Pointer.nativeValue(desktopRemoteWebsitePermissionBridge.uniffiClonePointer()));
    }
}
