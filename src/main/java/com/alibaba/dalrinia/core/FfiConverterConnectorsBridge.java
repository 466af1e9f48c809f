/*
 * Passes ConnectorsBridge objects across the FFI boundary as native pointers. Direct lowering
 * hands over a handle obtained from cloneHandle, and direct lifting wraps an incoming Pointer in a
 * new ConnectorsBridge. Inside a buffer, the object is stored as the pointer's raw 8-byte address,
 * so writePointer and read form a pair, and allocationSize is fixed at 8.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterConnectorsBridge implements FfiConverter {

    public FfiConverterConnectorsBridge() {
    }

    public FfiConverterConnectorsBridge(int i) {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsBridge) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writePointer((ConnectorsBridge) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The bridgeSize result is discarded and 8 is returned directly; both describe the single
        // long that writePointer stores.
        bridgeSize((ConnectorsBridge) obj);
        return 8L;
    }

    /**
     * The FFI value for this type is a Pointer rather than a RustBuffer, so liftFfi casts it and
     * wraps it with liftPointer.
     */
    @Override
    public Object liftFfi(Object obj) {
        return liftPointer((Pointer) obj);
    }

    @Override
    public ConnectorsBridge liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ConnectorsBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long bridgeSize(@NonNull ConnectorsBridge connectorsBridge) {
        return 8;
    }

    @NonNull
    public ConnectorsBridge liftPointer(@NonNull Pointer pointer) {
        return new ConnectorsBridge(pointer);
    }

    @NonNull
    public ConnectorsBridge liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ConnectorsBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * This returns a handle from cloneHandle rather than a stored pointer, so every lowering gives
     * the receiving side its own handle.
     */
    @NonNull
    public Pointer lower(@NonNull ConnectorsBridge connectorsBridge) {
        return connectorsBridge.cloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ConnectorsBridge connectorsBridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, connectorsBridge);
    }

    @Override
    @NonNull
    public ConnectorsBridge read(@NonNull ByteBuffer byteBuffer) {
        // Turns the 8 bytes that writePointer stored back into a Pointer and wraps it in a new
        // ConnectorsBridge object.
        return new ConnectorsBridge(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((ConnectorsBridge) obj);
    }

    public void writePointer(@NonNull ConnectorsBridge connectorsBridge, @NonNull ByteBuffer byteBuffer) {
        // Clones the handle first and then stores its native address as a long, so the buffer
        // carries a handle of its own, just as lower does.
        byteBuffer.putLong(Pointer.nativeValue(connectorsBridge.cloneHandle()));
    }

    @NonNull
    public static final FfiConverterConnectorsBridge INSTANCE = new FfiConverterConnectorsBridge(0);
}
