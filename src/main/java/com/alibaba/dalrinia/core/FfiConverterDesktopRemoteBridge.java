/*
 * Passes DesktopRemoteBridge objects across the FFI boundary as native pointers. Direct lowering
 * returns the result of uniffiClonePointer, and direct lifting wraps a Pointer in a new
 * DesktopRemoteBridge. Inside a buffer, the object is carried as the raw 8-byte address of a
 * cloned pointer: writePointer stores it and read rebuilds it, which is why allocationSize is
 * always 8.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterDesktopRemoteBridge implements FfiConverter {

    public FfiConverterDesktopRemoteBridge() {
    }

    public FfiConverterDesktopRemoteBridge(int i) {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteBridge) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writePointer((DesktopRemoteBridge) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // bridgeSize is called, but its result is ignored; the fixed 8 stands for the single long
        // that writePointer emits.
        bridgeSize((DesktopRemoteBridge) obj);
        return 8L;
    }

    /**
     * For this type the FFI value is a bare Pointer, so the object is cast and wrapped rather than
     * lifted from a RustBuffer.
     */
    @Override
    public Object liftFfi(Object obj) {
        return liftPointer((Pointer) obj);
    }

    @Override
    public DesktopRemoteBridge liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long bridgeSize(@NonNull DesktopRemoteBridge desktopRemoteBridge) {
        return 8;
    }

    @NonNull
    public DesktopRemoteBridge liftPointer(@NonNull Pointer pointer) {
        return new DesktopRemoteBridge(pointer);
    }

    @NonNull
    public DesktopRemoteBridge liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemoteBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Every lowering calls uniffiClonePointer, so each call passes a fresh clone instead of
     * reusing one stored pointer.
     */
    @NonNull
    public Pointer lower(@NonNull DesktopRemoteBridge desktopRemoteBridge) {
        return desktopRemoteBridge.uniffiClonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull DesktopRemoteBridge desktopRemoteBridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteBridge);
    }

    @Override
    @NonNull
    public DesktopRemoteBridge read(@NonNull ByteBuffer byteBuffer) {
        // Reads back the 8-byte address that writePointer wrote, turns it into a Pointer, and
        // wraps it in a new DesktopRemoteBridge.
        return new DesktopRemoteBridge(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((DesktopRemoteBridge) obj);
    }

    public void writePointer(@NonNull DesktopRemoteBridge desktopRemoteBridge, @NonNull ByteBuffer byteBuffer) {
        // Clones the pointer before storing its native address, which matches what direct lowering
        // through lower does.
        byteBuffer.putLong(Pointer.nativeValue(desktopRemoteBridge.uniffiClonePointer()));
    }

    @NonNull
    public static final FfiConverterDesktopRemoteBridge INSTANCE = new FfiConverterDesktopRemoteBridge(0);
}
