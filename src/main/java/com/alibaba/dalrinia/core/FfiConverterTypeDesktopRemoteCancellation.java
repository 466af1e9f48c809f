/*
 * Moves DesktopRemoteCancellation objects across the native boundary as pointers, not as copied
 * fields. lower and write use a pointer from cloneHandle rather than the one the object stores,
 * while liftPointer and read wrap an incoming pointer in a new DesktopRemoteCancellation. In a
 * byte buffer each handle takes a fixed 8 bytes.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeDesktopRemoteCancellation implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeDesktopRemoteCancellation INSTANCE = new FfiConverterTypeDesktopRemoteCancellation(0);

    public FfiConverterTypeDesktopRemoteCancellation() {
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteCancellation) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((DesktopRemoteCancellation) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        allocationSize((DesktopRemoteCancellation) o);
        return 8L;
    }

    /**
     * The FFI value for this type is a raw Pointer, not a RustBuffer, so liftFfi casts to Pointer
     * and wraps it.
     */
    @Override
    public Object liftFfi(Object o) {
        return liftPointer((Pointer) o);
    }

    @Override
    public DesktopRemoteCancellation liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull DesktopRemoteCancellation value) {
        return 8L;
    }

    /**
     * The new wrapper takes the given pointer as its handle.
     */
    @NonNull
    public DesktopRemoteCancellation liftPointer(@NonNull Pointer pointer) {
        return new DesktopRemoteCancellation(pointer);
    }

    @NonNull
    public DesktopRemoteCancellation liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemoteCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Pointer lower(@NonNull DesktopRemoteCancellation desktopRemoteCancellation) {
        return desktopRemoteCancellation.cloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull DesktopRemoteCancellation desktopRemoteCancellation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteCancellation);
    }

    @Override
    @NonNull
    public DesktopRemoteCancellation read(@NonNull ByteBuffer byteBuffer) {
        // Reads back the one long that write stores and rebuilds a Pointer from it, consuming the
        // 8 bytes allocationSize reports.
        return new DesktopRemoteCancellation(new Pointer(byteBuffer.getLong()));
    }

    /**
     * Returns the cloned Pointer itself, where the buffer-based converters in this package return
     * a RustBuffer.
     */
    @Override
    public Object lower(Object o) {
        return lower((DesktopRemoteCancellation) o);
    }

    public void write(@NonNull DesktopRemoteCancellation value, @NonNull ByteBuffer buf) {
        // The handle is written as its raw native address
        buf.putLong(Pointer.nativeValue(value.cloneHandle()));
    }

    public FfiConverterTypeDesktopRemoteCancellation(int i) {
    }
}
