/*
 * Passes DocumentFilePreviewBridge objects across the FFI boundary as native pointers rather than
 * as serialized fields. lower and writeBridge both take a handle from cloneHandle: lower returns
 * it as a Pointer, and writeBridge writes it as an 8-byte long. read and liftBridgePointer wrap an
 * incoming pointer in a new bridge. The reported size is a fixed 8 bytes for every value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class DocumentFilePreviewBridgeConverter implements FfiConverter {

    @NonNull
    public static final DocumentFilePreviewBridgeConverter INSTANCE = new DocumentFilePreviewBridgeConverter(0);

    public DocumentFilePreviewBridgeConverter() {
    }

    public DocumentFilePreviewBridgeConverter(int unused) {
    }

    /**
     * Reports the fixed 8-byte pointer slot that writeBridge fills, whatever the bridge is.
     */
    @Override
    public long allocationSize(Object obj) {
        sizeOfBridge((DocumentFilePreviewBridge) obj);
        return 8L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return liftBridgePointer((Pointer) obj);
    }

    @Override
    public DocumentFilePreviewBridge liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DocumentFilePreviewBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object lower(Object obj) {
        // Resolves to the typed lower overload below, which returns a handle obtained through
        // cloneHandle.
        return lower((DocumentFilePreviewBridge) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return lowerBridgeToBuffer((DocumentFilePreviewBridge) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeBridge((DocumentFilePreviewBridge) obj, byteBuffer);
    }

    // The bridge is passed as a raw 8-byte native pointer.
    public final long sizeOfBridge(@NonNull DocumentFilePreviewBridge value) {
        return 8L;
    }

    @NonNull
    public final DocumentFilePreviewBridge liftBridgePointer(@NonNull Pointer pointer) {
        return new DocumentFilePreviewBridge(pointer);
    }

    @NonNull
    public final DocumentFilePreviewBridge liftBridge(@NonNull RustBuffer.ByValue ffiBuf) {
        return (DocumentFilePreviewBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiBuf);
    }

    @NonNull
    public final Pointer lower(@NonNull DocumentFilePreviewBridge value) {
        // Each lowering asks the bridge for a handle through cloneHandle instead of reading a
        // stored pointer field.
        return value.cloneHandle();
    }

    @NonNull
    public final RustBuffer.ByValue lowerBridgeToBuffer(@NonNull DocumentFilePreviewBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DocumentFilePreviewBridge read(@NonNull ByteBuffer buf) {
        // Reads 8 bytes as the native address and wraps it in a new Pointer and bridge, mirroring
        // writeBridge.
        return new DocumentFilePreviewBridge(new Pointer(buf.getLong()));
    }

    public final void writeBridge(@NonNull DocumentFilePreviewBridge value, @NonNull ByteBuffer buf) {
        // Pointer.nativeValue turns the cloned handle into the raw address, which is written as a
        // long.
        buf.putLong(Pointer.nativeValue(value.cloneHandle()));
    }
}
