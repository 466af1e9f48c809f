package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NeverNull;

/**
 * Passes DocumentFilePreviewBridge as a native pointer. Inside buffers it is stored as an 8-byte
 * address.
 */
public final class DocumentFilePreviewBridgeConverter implements FfiConverter {

    @NeverNull
    public static final DocumentFilePreviewBridgeConverter INSTANCE = new DocumentFilePreviewBridgeConverter(0);

    public DocumentFilePreviewBridgeConverter() {
    }

    public DocumentFilePreviewBridgeConverter(int unused) {
    }

    @Override
    public long allocationSize(Object obj) {
        // The size is a fixed 8 bytes for any bridge. The helper's result is not used.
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
    public final long sizeOfBridge(@NeverNull DocumentFilePreviewBridge value) {
        return 8L;
    }

    @NeverNull
    public final DocumentFilePreviewBridge liftBridgePointer(@NeverNull Pointer pointer) {
        return new DocumentFilePreviewBridge(pointer);
    }

    @NeverNull
    public final DocumentFilePreviewBridge liftBridge(@NeverNull RustBuffer.ByValue ffiBuf) {
        return (DocumentFilePreviewBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiBuf);
    }

    @NeverNull
    public final Pointer lower(@NeverNull DocumentFilePreviewBridge value) {
        // Lowering hands over the result of cloneHandle(), not the bridge's stored pointer.
        return value.cloneHandle();
    }

    @NeverNull
    public final RustBuffer.ByValue lowerBridgeToBuffer(@NeverNull DocumentFilePreviewBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NeverNull
    public DocumentFilePreviewBridge read(@NeverNull ByteBuffer buf) {
        // Reads the 8-byte address and wraps a new bridge around it. The address must be one
        // written by writeBridge.
        return new DocumentFilePreviewBridge(new Pointer(buf.getLong()));
    }

    public final void writeBridge(@NeverNull DocumentFilePreviewBridge value, @NeverNull ByteBuffer buf) {
        // Writes a freshly cloned handle's address as 8 bytes, which matches the size above and
        // the getLong in read.
        buf.putLong(Pointer.nativeValue(value.cloneHandle()));
    }
}
