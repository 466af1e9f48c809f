/*
 * Moves FileResourceBridge handles across the native boundary as JNA pointers. In direct calls,
 * lower returns bridge.clonePointer() and lift wraps an incoming Pointer in a new
 * FileResourceBridge. Inside a ByteBuffer, writeValue stores the pointer's raw address as an
 * 8-byte long and read rebuilds a Pointer from that long. allocationSize is fixed at 8 to match
 * the long.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FileResourceBridgeConverter implements FfiConverter {
    @NonNull
    public static final FileResourceBridgeConverter INSTANCE = new FileResourceBridgeConverter();

    public FileResourceBridgeConverter() {}

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        writeValue((FileResourceBridge) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        getAllocationSize((FileResourceBridge) o);
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        // The generic lift expects a Pointer, not a RustBuffer, so any other argument type fails
        // the cast.
        return liftFromPointer((Pointer) o);
    }

    @Override
    public FileResourceBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // handles are passed as 8-byte native pointers
    public long getAllocationSize(@NonNull FileResourceBridge bridge) {
        return 8L;
    }

    @NonNull
    public FileResourceBridge liftFromPointer(@NonNull Pointer pointer) {
        return new FileResourceBridge(pointer);
    }

    @NonNull
    public FileResourceBridge liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull FileResourceBridge bridge) {
        // The pointer handed out comes from clonePointer on each call, and writeValue uses the
        // same call, so both lowering paths obtain the pointer the same way.
        return bridge.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull FileResourceBridge bridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, bridge);
    }

    @Override
    @NonNull
    public FileResourceBridge read(@NonNull ByteBuffer byteBuffer) {
        // Consumes exactly the 8 bytes writeValue puts down and turns that address back into a
        // Pointer, so the two methods must keep the same long layout.
        return new FileResourceBridge(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((FileResourceBridge) o);
    }

    /**
     * Pointer.nativeValue extracts the raw address as a long, which is what fills the 8-byte slot
     * that getAllocationSize reports.
     */
    public void writeValue(@NonNull FileResourceBridge bridge, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.putLong(Pointer.nativeValue(bridge.clonePointer()));
    }

    public FileResourceBridgeConverter(int i) {}
}
