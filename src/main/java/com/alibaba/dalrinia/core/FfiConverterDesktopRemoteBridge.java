package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes a DesktopRemoteBridge across as its native pointer. Inside a buffer it takes exactly 8
 * bytes holding the raw address.
 */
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
        // The bridgeSize result is discarded, so the size here is always the fixed 8 bytes of a
        // long address.
        bridgeSize((DesktopRemoteBridge) obj);
        return 8L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return liftPointer((Pointer) obj);
    }

    @Override
    public DesktopRemoteBridge liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long bridgeSize(@NonNull3 DesktopRemoteBridge desktopRemoteBridge) {
        return 8;
    }

    @NonNull3
    public DesktopRemoteBridge liftPointer(@NonNull3 Pointer pointer) {
        return new DesktopRemoteBridge(pointer);
    }

    @NonNull3
    public DesktopRemoteBridge liftFromBuffer(@NonNull3 RustBuffer.ByValue byValue) {
        return (DesktopRemoteBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public Pointer lower(@NonNull3 DesktopRemoteBridge desktopRemoteBridge) {
        // Each lowering calls cloneHandle on the object, so every crossing sends a handle produced
        // by that call.
        return desktopRemoteBridge.uniffiClonePointer();
    }

    @NonNull3
    public RustBuffer.ByValue lowerToBuffer(@NonNull3 DesktopRemoteBridge desktopRemoteBridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteBridge);
    }

    @Override
    @NonNull3
    public DesktopRemoteBridge read(@NonNull3 ByteBuffer byteBuffer) {
        // The address is read as a full 8-byte long and wrapped in a new object without calling
        // cloneHandle.
        return new DesktopRemoteBridge(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((DesktopRemoteBridge) obj);
    }

    public void writePointer(@NonNull3 DesktopRemoteBridge desktopRemoteBridge, @NonNull3 ByteBuffer byteBuffer) {
        // This calls cloneHandle for each write, then stores that handle's numeric address as 8
        // bytes.
        byteBuffer.putLong(Pointer.nativeValue(desktopRemoteBridge.uniffiClonePointer()));
    }

    @NonNull3
    public static final FfiConverterDesktopRemoteBridge INSTANCE = new FfiConverterDesktopRemoteBridge(0);
}
