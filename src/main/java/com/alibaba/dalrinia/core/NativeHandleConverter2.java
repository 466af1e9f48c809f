/*
 * Converts ConnectorAuthorizationBridge objects to and from JNA pointers for native calls. lower
 * hands back the Pointer from cloneHandle, and write stores that pointer's address as one 8-byte
 * long. read and liftFromPointer wrap an address or a Pointer in a new
 * ConnectorAuthorizationBridge. The fixed size is the 8 bytes of that address.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class NativeHandleConverter2 implements FfiConverter {
    @NonNull
    public static final NativeHandleConverter2 INSTANCE = new NativeHandleConverter2(0);

    public NativeHandleConverter2() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorAuthorizationBridge) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ConnectorAuthorizationBridge) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        sizeOf((ConnectorAuthorizationBridge) obj);
        // Always 8 for the long address. sizeOf is called only for its null check, and the cast
        // rejects other types.
        return 8L;
    }

    @Override
    public Object liftFfi(Object obj) {
        // The argument must be a JNA Pointer; other types fail the cast.
        return liftFromPointer((Pointer) obj);
    }

    @Override
    public ConnectorAuthorizationBridge liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull ConnectorAuthorizationBridge connectorAuthorizationBridge) {
        connectorAuthorizationBridge.getClass();
        return 8;
    }

    @NonNull
    public ConnectorAuthorizationBridge liftFromPointer(@NonNull Pointer pointer) {
        pointer.getClass();
        return new ConnectorAuthorizationBridge(pointer);
    }

    @NonNull
    public ConnectorAuthorizationBridge liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (ConnectorAuthorizationBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Pointer lower(@NonNull ConnectorAuthorizationBridge connectorAuthorizationBridge) {
        connectorAuthorizationBridge.getClass();
        // Each lowering calls cloneHandle afresh; this converter keeps no pointer of its own.
        return connectorAuthorizationBridge.cloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull ConnectorAuthorizationBridge connectorAuthorizationBridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, connectorAuthorizationBridge);
    }

    @Override
    @NonNull
    public ConnectorAuthorizationBridge read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reads the 8 bytes write stored and wraps them as a Pointer without calling cloneHandle.
        return new ConnectorAuthorizationBridge(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((ConnectorAuthorizationBridge) obj);
    }

    public void write(@NonNull ConnectorAuthorizationBridge connectorAuthorizationBridge, @NonNull ByteBuffer byteBuffer) {
        connectorAuthorizationBridge.getClass();
        byteBuffer.getClass();
        // Pointer.nativeValue turns the Pointer from cloneHandle into the raw long address written
        // here.
        byteBuffer.putLong(Pointer.nativeValue(connectorAuthorizationBridge.cloneHandle()));
    }

    public NativeHandleConverter2(int i) {
    }
}
