/*
 * Converts DesktopRemoteDraftSubscription objects to and from native handles. When passed
 * directly, a value is lowered to the Pointer from uniffiClonePointer, and a raw Pointer is lifted
 * by wrapping it in a new DesktopRemoteDraftSubscription. Inside a buffer, the handle occupies 8
 * bytes holding the pointer's native address, and read rebuilds a Pointer from that long. The
 * class implements FfiConverter directly, so its lower returns a Pointer rather than a RustBuffer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ValueHandleConverter implements FfiConverter {

    @NonNull
    public static final ValueHandleConverter INSTANCE = new ValueHandleConverter(0);

    public ValueHandleConverter() {}

    @Override
    public Object liftFfi(Object rawValue) {
        // The raw value must be a Pointer; the cast fails with ClassCastException for anything
        // else.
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

    @NonNull
    public DesktopRemoteDraftSubscription readFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public Pointer lower(@NonNull DesktopRemoteDraftSubscription value) {
        // The handle comes from uniffiClonePointer on each call, not from a field read here.
        return value.uniffiClonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull DesktopRemoteDraftSubscription value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public DesktopRemoteDraftSubscription fromPointer(@NonNull Pointer pointer) {
        return new DesktopRemoteDraftSubscription(pointer);
    }

    @Override
    @NonNull
    public DesktopRemoteDraftSubscription read(@NonNull ByteBuffer buf) {
        // Mirrors write: the 8-byte long is taken as a native address and wrapped in a new JNA
        // Pointer.
        return new DesktopRemoteDraftSubscription(new Pointer(buf.getLong()));
    }

    /**
     * This goes through uniffiClonePointer, the same call lower uses, before storing the address
     * as a long.
     */
    public void write(@NonNull DesktopRemoteDraftSubscription value, @NonNull ByteBuffer buf) {
        // the handle is stored as its raw 8-byte native address
        buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
    }

    @Override
    public long allocationSize(Object value) {
        allocationSizeOf((DesktopRemoteDraftSubscription) value);
        // Every handle takes the same 8 bytes, so the constant is returned directly.
        return 8L;
    }

    public long allocationSizeOf(@NonNull DesktopRemoteDraftSubscription value) {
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

    /**
     * Used only to build INSTANCE; the int argument is ignored.
     */
    public ValueHandleConverter(int unused) {}

}
