/*
 * Carries DesktopRemoteExportLease objects over the native boundary as a raw pointer, either as a
 * JNA Pointer through lower and liftPointer or as its 8-byte address in a buffer through write and
 * read. Outgoing values use what uniffiClonePointer returns, and incoming pointers are wrapped in
 * a new DesktopRemoteExportLease. Buffer lifting and lowering route through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;

public final class FfiConverterDesktopRemoteExportLease implements FfiConverter {
    @NonNull
    public static final FfiConverterDesktopRemoteExportLease INSTANCE = new FfiConverterDesktopRemoteExportLease(0);

    public FfiConverterDesktopRemoteExportLease() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteExportLease) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemoteExportLease) value, buf);
    }

    /**
     * sizeOf supplies only the null check; a stored address is always 8 bytes.
     */
    @Override
    public long allocationSize(Object value) {
        sizeOf((DesktopRemoteExportLease) value);
        return 8L;
    }

    /**
     * The incoming value is a Pointer, cast and passed to liftPointer rather than decoded from
     * bytes.
     */
    @Override
    public Object liftFfi(Object value) {
        return liftPointer((Pointer) value);
    }

    @Override
    public DesktopRemoteExportLease liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (DesktopRemoteExportLease) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOf(@NonNull DesktopRemoteExportLease value) {
        Objects.requireNonNull(value);
        return 8L;
    }

    @NonNull
    public DesktopRemoteExportLease liftPointer(@NonNull Pointer pointer) {
        Objects.requireNonNull(pointer);
        return new DesktopRemoteExportLease(pointer);
    }

    @NonNull
    public DesktopRemoteExportLease liftBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public Pointer lower(@NonNull DesktopRemoteExportLease value) {
        Objects.requireNonNull(value);
        return value.uniffiClonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull DesktopRemoteExportLease obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public DesktopRemoteExportLease read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        // The buffer holds the raw native pointer address.
        // Each read wraps the address in a new DesktopRemoteExportLease instance.
        return new DesktopRemoteExportLease(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object value) {
        return lower((DesktopRemoteExportLease) value);
    }

    /**
     * The address goes out as a long through Pointer.nativeValue, which read turns back into a
     * Pointer with getLong.
     */
    public void write(@NonNull DesktopRemoteExportLease value, @NonNull ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
    }

    /**
     * Used to build INSTANCE; the int argument is never read.
     */
    public FfiConverterDesktopRemoteExportLease(int i) {
    }
}
