/*
 * Moves DesktopRemoteCancelOperation objects across the native boundary as a raw pointer: directly
 * as a JNA Pointer through lower and liftPointer, or as an 8-byte address inside a buffer through
 * write and read. Outgoing values carry the result of uniffiClonePointer, and incoming pointers
 * are wrapped in a new DesktopRemoteCancelOperation. Buffer-level lowering and lifting go through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;

public final class FfiConverterDesktopRemoteCancelOperation implements FfiConverter {
    @NonNull
    public static final FfiConverterDesktopRemoteCancelOperation INSTANCE = new FfiConverterDesktopRemoteCancelOperation(0);

    public FfiConverterDesktopRemoteCancelOperation() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteCancelOperation) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemoteCancelOperation) value, buf);
    }

    /**
     * After sizeOf rejects null, the size is 8 because only the pointer's address is stored.
     */
    @Override
    public long allocationSize(Object value) {
        sizeOf((DesktopRemoteCancelOperation) value);
        return 8L;
    }

    /**
     * The FFI form is a Pointer, so this casts and hands it to liftPointer instead of reading a
     * buffer.
     */
    @Override
    public Object liftFfi(Object value) {
        return liftPointer((Pointer) value);
    }

    @Override
    public DesktopRemoteCancelOperation liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (DesktopRemoteCancelOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOf(@NonNull DesktopRemoteCancelOperation value) {
        Objects.requireNonNull(value);
        return 8L;
    }

    @NonNull
    public DesktopRemoteCancelOperation liftPointer(@NonNull Pointer pointer) {
        Objects.requireNonNull(pointer);
        return new DesktopRemoteCancelOperation(pointer);
    }

    @NonNull
    public DesktopRemoteCancelOperation liftBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public Pointer lower(@NonNull DesktopRemoteCancelOperation value) {
        Objects.requireNonNull(value);
        return value.uniffiClonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull DesktopRemoteCancelOperation obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public DesktopRemoteCancelOperation read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        // The buffer holds the raw native pointer address.
        // A new DesktopRemoteCancelOperation is created around the address on every read.
        return new DesktopRemoteCancelOperation(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object value) {
        return lower((DesktopRemoteCancelOperation) value);
    }

    /**
     * Writes the clone's address as a 64-bit long through Pointer.nativeValue; read rebuilds the
     * Pointer from that same long.
     */
    public void write(@NonNull DesktopRemoteCancelOperation value, @NonNull ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
    }

    /**
     * Used to build INSTANCE; the int argument is never read.
     */
    public FfiConverterDesktopRemoteCancelOperation(int i) {
    }
}
