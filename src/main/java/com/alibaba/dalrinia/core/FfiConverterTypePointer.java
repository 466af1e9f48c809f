/*
 * Passes NativeHandle across the boundary either directly as its JNA Pointer or inside a buffer as
 * an 8-byte address. write stores Pointer.nativeValue as a long, and read turns buffer.getLong
 * back into a new Pointer wrapped in a NativeHandle, so both sides and allocationSize must stay at
 * 8 bytes.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypePointer implements FfiConverter {
    @NonNull
    public static final FfiConverterTypePointer INSTANCE = new FfiConverterTypePointer(0);

    public FfiConverterTypePointer() {}

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NativeHandle) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((NativeHandle) o, buffer);
    }

    /**
     * computeSize is called only for its null check on the cast handle; the size stays 8 for every
     * handle.
     */
    @Override
    public long allocationSize(Object o) {
        computeSize((NativeHandle) o);
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        return lift((Pointer) o);
    }

    @Override
    public Object lift2(RustBuffer.ByValue value) {
        return (NativeHandle) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull NativeHandle handle) {
        handle.getClass();
        return 8L;
    }

    @NonNull
    public NativeHandle lift(@NonNull Pointer pointer) {
        pointer.getClass();
        return new NativeHandle(pointer);
    }

    @NonNull
    public NativeHandle liftValueUnchecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Direct lowering returns the handle's Pointer, not a buffer; lift(Pointer) is its inverse.
     */
    @NonNull
    public Pointer lower(@NonNull NativeHandle handle) {
        handle.getClass();
        return handle.getPointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull NativeHandle handle) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, handle);
    }

    @Override
    @NonNull
    public NativeHandle read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Rebuilds the Pointer from the raw address, so the result is a new NativeHandle rather
        // than the object that was written.
        Pointer pointer = new Pointer(buffer.getLong());
        return new NativeHandle(pointer);
    }

    @Override
    public Object lower(Object o) {
        return lower((NativeHandle) o);
    }

    public void write(@NonNull NativeHandle handle, @NonNull ByteBuffer buffer) {
        handle.getClass();
        buffer.getClass();
        buffer.putLong(Pointer.nativeValue(handle.getPointer()));
    }

    public FfiConverterTypePointer(int i) {}
}
