/*
 * Passes DesktopRemoteCatalogSubscription objects across the native boundary as raw pointers.
 * lower and writeValue take the handle from cloneHandle, and fromPointer and read wrap a pointer
 * in a new subscription object. In a buffer a handle takes eight bytes: the native address stored
 * as a long. liftFfi takes a Pointer directly rather than a RustBuffer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class PointerConverter2 implements FfiConverter {

    @NonNull
    public static final PointerConverter2 INSTANCE = new PointerConverter2(0);

    public PointerConverter2() {
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((DesktopRemoteCatalogSubscription) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((DesktopRemoteCatalogSubscription) value);
        // A handle is one 64-bit address, so the size is fixed; sizeOf serves only as a null
        // check.
        return 8L;
    }

    @Override
    public Object liftFfi(Object o) {
        return fromPointer((Pointer) o);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteCatalogSubscription) value);
    }

    @Override
    public DesktopRemoteCatalogSubscription liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    @NonNull
    public DesktopRemoteCatalogSubscription read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Reads the eight bytes written by writeValue and rebuilds a Pointer at that address.
        return new DesktopRemoteCatalogSubscription(new Pointer(buf.getLong()));
    }

    public long sizeOf(@NonNull DesktopRemoteCatalogSubscription value) {
        value.getClass();
        return 8L;
    }

    @Override
    public Object lower(Object o) {
        // The cast makes the call resolve to the typed lower overload below rather than this
        // method, so it does not recurse.
        return lower((DesktopRemoteCatalogSubscription) o);
    }

    @NonNull
    public DesktopRemoteCatalogSubscription fromPointer(@NonNull Pointer value) {
        value.getClass();
        return new DesktopRemoteCatalogSubscription(value);
    }

    @NonNull
    public Pointer lower(@NonNull DesktopRemoteCatalogSubscription value) {
        value.getClass();
        // The returned Pointer comes from cloneHandle, which is called anew on each lowering.
        return value.cloneHandle();
    }

    @NonNull
    public DesktopRemoteCatalogSubscription liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull DesktopRemoteCatalogSubscription value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull DesktopRemoteCatalogSubscription value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Handles are written as the raw native address
        buf.putLong(Pointer.nativeValue(value.cloneHandle()));
    }

    public PointerConverter2(int unused) {
    }
}
