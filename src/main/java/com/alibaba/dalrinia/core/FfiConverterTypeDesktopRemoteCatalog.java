/*
 * Passes DesktopRemoteCatalog objects across the FFI boundary as native pointers, not as
 * serialized fields. lower and lift convert directly between the object and its JNA Pointer. When
 * the object sits inside a buffer, write and read store and restore the pointer's address as an
 * 8-byte long. Unlike the other converters here, it implements FfiConverter directly, and its lift
 * and lower take and return a Pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeDesktopRemoteCatalog implements FfiConverter {
    /**
     * Shared instance; the class has no instance fields.
     */
    @NonNull
    public static final FfiConverterTypeDesktopRemoteCatalog INSTANCE = new FfiConverterTypeDesktopRemoteCatalog(0);

    public FfiConverterTypeDesktopRemoteCatalog() {
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteCatalog) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemoteCatalog) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((DesktopRemoteCatalog) value);
        // 8 bytes is the width of the address that write stores with putLong.
        return 8L;
    }

    @Override
    public Object lift(Object value) {
        // Casts the argument to Pointer, so passing a RustBuffer or any other type fails with
        // ClassCastException.
        return lift((Pointer) value);
    }

    @Override
    public DesktopRemoteCatalog liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteCatalog) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull DesktopRemoteCatalog value) {
        value.getClass();
        return 8;
    }

    @NonNull
    public DesktopRemoteCatalog lift(@NonNull Pointer pointer) {
        pointer.getClass();
        // Each call wraps the pointer in a new DesktopRemoteCatalog, so two lifts of the same
        // pointer give two distinct Java objects.
        return new DesktopRemoteCatalog(pointer);
    }

    @NonNull
    public DesktopRemoteCatalog liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull DesktopRemoteCatalog value) {
        value.getClass();
        // Returns the object's own pointer; nothing is written to a buffer.
        return value.getPointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DesktopRemoteCatalog value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DesktopRemoteCatalog read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Rebuilds a Pointer from the 8-byte address that write stored; a native address only
        // means something inside the process that produced it.
        return new DesktopRemoteCatalog(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object value) {
        return lower((DesktopRemoteCatalog) value);
    }

    public void write(@NonNull DesktopRemoteCatalog value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Pointer.nativeValue gives the raw address as a long, which matches the getLong in read.
        buf.putLong(Pointer.nativeValue(value.getPointer()));
    }

    public FfiConverterTypeDesktopRemoteCatalog(int marker) {
    }
}
