package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Converts DesktopRemoteDraftSubscription to and from its native handle. Direct calls pass a
 * Pointer, and buffer calls store the handle as an 8-byte address.
 */
public final class ValueHandleConverter implements FfiConverter {

    @NonNull3
    public static final ValueHandleConverter INSTANCE = new ValueHandleConverter(0);

    public ValueHandleConverter() {}

    @Override
    public Object liftFfi(Object rawValue) {
        return fromPointer((Pointer) rawValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteDraftSubscription) value);
    }

    @Override
    public DesktopRemoteDraftSubscription liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteDraftSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public DesktopRemoteDraftSubscription readFromRustBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull3
    public Pointer lower(@NonNull3 DesktopRemoteDraftSubscription value) {
        // Passes the result of cloneHandle, the same call that write uses, so both lowering paths
        // hand over the same kind of handle.
        return value.uniffiClonePointer();
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 DesktopRemoteDraftSubscription value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull3
    public DesktopRemoteDraftSubscription fromPointer(@NonNull3 Pointer pointer) {
        return new DesktopRemoteDraftSubscription(pointer);
    }

    @Override
    @NonNull3
    public DesktopRemoteDraftSubscription read(@NonNull3 ByteBuffer buf) {
        // This must consume exactly the 8 bytes that write puts, or later fields are misaligned.
        return new DesktopRemoteDraftSubscription(new Pointer(buf.getLong()));
    }

    public void write(@NonNull3 DesktopRemoteDraftSubscription value, @NonNull3 ByteBuffer buf) {
        // the handle is stored as its raw 8-byte native address
        buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
    }

    @Override
    public long allocationSize(Object value) {
        // The result is ignored. The cast still throws ClassCastException for a wrong type, and
        // the size is always 8.
        allocationSizeOf((DesktopRemoteDraftSubscription) value);
        return 8L;
    }

    public long allocationSizeOf(@NonNull3 DesktopRemoteDraftSubscription value) {
        return 8L;
    }

    @Override
    public Object lower(Object value) {
        return lower((DesktopRemoteDraftSubscription) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemoteDraftSubscription) value, buf);
    }

    public ValueHandleConverter(int unused) {}

}
