package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.bn8;

/**
 * Carries DesktopRemoteWebsitePermissionBridge across the boundary as a raw pointer value. In
 * buffers this is one 8-byte long.
 */
public final class FfiConverterTypeDesktopRemoteWebsitePermissionBridge implements FfiConverter {

    @bn8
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

    /**
     * The size is always 8, the width of the long holding the pointer. computeSize only rejects
     * null.
     */
    @Override
    public long allocationSize(Object obj) {
        computeSize((DesktopRemoteWebsitePermissionBridge) obj);
        return 8L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return liftFfi((Pointer) obj);
    }

    @Override
    public DesktopRemoteWebsitePermissionBridge liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long computeSize(@bn8 DesktopRemoteWebsitePermissionBridge desktopRemoteWebsitePermissionBridge) {
        desktopRemoteWebsitePermissionBridge.getClass();
        return 8L;
    }

    /**
     * Wraps the incoming pointer in a new object, which then owns that handle.
     */
    @bn8
    public DesktopRemoteWebsitePermissionBridge liftFfi(@bn8 Pointer pointer) {
        pointer.getClass();
        return new DesktopRemoteWebsitePermissionBridge(pointer);
    }

    @bn8
    public DesktopRemoteWebsitePermissionBridge liftUnchecked(@bn8 RustBuffer.ByValue byValue) {
        return (DesktopRemoteWebsitePermissionBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Passes a clone, so the Java object keeps its own handle valid.
     */
    @bn8
    public Pointer lower(@bn8 DesktopRemoteWebsitePermissionBridge desktopRemoteWebsitePermissionBridge) {
        desktopRemoteWebsitePermissionBridge.getClass();
        return desktopRemoteWebsitePermissionBridge.uniffiClonePointer();
    }

    @bn8
    public RustBuffer.ByValue lowerRaw(@bn8 DesktopRemoteWebsitePermissionBridge desktopRemoteWebsitePermissionBridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteWebsitePermissionBridge);
    }

    /**
     * Rebuilds the pointer from the long written by writeValue. Both sides must use 8 bytes in the
     * same position.
     */
    @Override
    @bn8
    public DesktopRemoteWebsitePermissionBridge read(@bn8 ByteBuffer buffer) {
        buffer.getClass();
        return new DesktopRemoteWebsitePermissionBridge(new Pointer(buffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((DesktopRemoteWebsitePermissionBridge) obj);
    }

    public void writeValue(@bn8 DesktopRemoteWebsitePermissionBridge desktopRemoteWebsitePermissionBridge, @bn8 ByteBuffer buffer) {
        desktopRemoteWebsitePermissionBridge.getClass();
        buffer.getClass();
        // Writes the address of a fresh clone, not the object's own handle.
        buffer.putLong(Pointer.nativeValue(desktopRemoteWebsitePermissionBridge.uniffiClonePointer()));
    }
}
