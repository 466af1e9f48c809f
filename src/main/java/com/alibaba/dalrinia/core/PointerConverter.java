/*
 * Passes DesktopRemoteArtifactPreviewRequest objects across the FFI as native pointers rather than
 * as serialized fields. Direct lowering returns a JNA Pointer obtained from uniffiClonePointer,
 * and liftFfi wraps a received Pointer in a new object. When the object sits inside a buffer,
 * writeTo stores the pointer's address as an 8-byte long and read turns that long back into a
 * Pointer, so allocationSize is a fixed 8.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class PointerConverter implements FfiConverter {
    @NonNull
    public static final PointerConverter INSTANCE = new PointerConverter(0);

    public PointerConverter() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactPreviewRequest) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((DesktopRemoteArtifactPreviewRequest) obj, byteBuffer);
    }

    /**
     * The size is a fixed 8 because only the address is written, never the object's contents.
     */
    @Override
    public /* bridge */ long allocationSize(Object obj) {
        allocationSize((DesktopRemoteArtifactPreviewRequest) obj);
        return 8L;
    }

    /**
     * Unlike the buffer-based converters, liftFfi expects a Pointer and wraps it directly instead
     * of going through a RustBuffer.
     */
    @Override
    public Object liftFfi(Object obj) {
        return fromPointer((Pointer) obj);
    }

    @Override
    public DesktopRemoteArtifactPreviewRequest liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteArtifactPreviewRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull DesktopRemoteArtifactPreviewRequest desktopRemoteArtifactPreviewRequest) {
        desktopRemoteArtifactPreviewRequest.getClass();
        return 8L;
    }

    @NonNull
    public DesktopRemoteArtifactPreviewRequest fromPointer(@NonNull Pointer pointer) {
        pointer.getClass();
        return new DesktopRemoteArtifactPreviewRequest(pointer);
    }

    @NonNull
    public DesktopRemoteArtifactPreviewRequest liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Each lowering asks the object for a pointer through uniffiClonePointer instead of reading a
     * stored field, and that pointer is what goes to native code.
     */
    @NonNull
    public Pointer lower(@NonNull DesktopRemoteArtifactPreviewRequest desktopRemoteArtifactPreviewRequest) {
        desktopRemoteArtifactPreviewRequest.getClass();
        return desktopRemoteArtifactPreviewRequest.uniffiClonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteArtifactPreviewRequest desktopRemoteArtifactPreviewRequest) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteArtifactPreviewRequest);
    }

    @Override
    @NonNull
    public DesktopRemoteArtifactPreviewRequest read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The long is turned straight back into a Pointer, so the 8 bytes must be an address that
        // writeTo stored.
        return new DesktopRemoteArtifactPreviewRequest(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((DesktopRemoteArtifactPreviewRequest) obj);
    }

    public void writeTo(@NonNull DesktopRemoteArtifactPreviewRequest desktopRemoteArtifactPreviewRequest, @NonNull ByteBuffer byteBuffer) {
        desktopRemoteArtifactPreviewRequest.getClass();
        byteBuffer.getClass();
        // Pointer.nativeValue extracts the address as a long. Write and read must both use 8
        // bytes, as allocationSize assumes.
        byteBuffer.putLong(Pointer.nativeValue(desktopRemoteArtifactPreviewRequest.uniffiClonePointer()));
    }

    public PointerConverter(int i) {
    }
}
