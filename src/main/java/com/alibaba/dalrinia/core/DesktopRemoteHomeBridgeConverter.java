/*
 * Passes DesktopRemoteHomeBridge objects across the native boundary as raw pointers rather than
 * serialized fields. Lowering takes value.clonePointer() and either returns it directly or writes
 * its 64-bit address into a buffer. Lifting wraps a Pointer, or an address read from a buffer, in
 * a new DesktopRemoteHomeBridge.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class DesktopRemoteHomeBridgeConverter implements FfiConverter {
    @NonNull
    public static final DesktopRemoteHomeBridgeConverter INSTANCE = new DesktopRemoteHomeBridgeConverter();

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHomeBridge) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((DesktopRemoteHomeBridge) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((DesktopRemoteHomeBridge) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        // The raw FFI form of this type is a Pointer, so lifting it involves no buffer.
        return liftPointer((Pointer) obj);
    }

    @Override
    public DesktopRemoteHomeBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DesktopRemoteHomeBridge liftRust(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public DesktopRemoteHomeBridge liftPointer(@NonNull Pointer pointer) {
        pointer.getClass();
        return new DesktopRemoteHomeBridge(pointer);
    }

    @NonNull
    public Pointer lower(@NonNull DesktopRemoteHomeBridge value) {
        value.getClass();
        // Each call takes a new pointer from clonePointer, so lowering the same value twice yields
        // two pointers.
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull  DesktopRemoteHomeBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public long sizeOf(@NonNull  DesktopRemoteHomeBridge value) {
        value.getClass();
        // Eight bytes, matching the putLong in writeValue and the getLong in read.
        return 8L;
    }

    @Override
    @NonNull
    public DesktopRemoteHomeBridge read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The long read from the buffer is used as a native address, and a fresh wrapper is built
        // around it.
        return new DesktopRemoteHomeBridge(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((DesktopRemoteHomeBridge) obj);
    }

    public void writeValue(@NonNull DesktopRemoteHomeBridge value, @NonNull  ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Pointer.nativeValue turns the cloned pointer into the 64-bit address that read later
        // turns back into a Pointer.
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }
}
