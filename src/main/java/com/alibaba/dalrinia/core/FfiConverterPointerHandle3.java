/*
 * Moves PointerHandle objects across the native boundary as pointers. Passed directly, a handle is
 * lowered to the Pointer from toPointer and lifted by wrapping a Pointer in a new PointerHandle.
 * Inside a buffer, the same pointer travels as its 8-byte native address through write and read.
 * Each lift or read builds a new wrapper object.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterPointerHandle3 implements FfiConverter {
    @NonNull
    public static final FfiConverterPointerHandle3 INSTANCE = new FfiConverterPointerHandle3(0);

    public FfiConverterPointerHandle3() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PointerHandle) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((PointerHandle) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        serializedSize((PointerHandle) o);
        // Always 8 bytes, the long that write puts for the address.
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        // The argument must be a JNA Pointer; anything else fails the cast with
        // ClassCastException.
        return lift((Pointer) o);
    }

    @Override
    public PointerHandle liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (PointerHandle) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long serializedSize(@NonNull PointerHandle handle) {
        return 8L;
    }

    @NonNull
    public PointerHandle lift(@NonNull Pointer pointer) {
        return new PointerHandle(pointer);
    }

    @NonNull
    public PointerHandle liftHandleRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Pointer lower(@NonNull PointerHandle handle) {
        return handle.toPointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerHandleToBuffer(@NonNull PointerHandle handle) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, handle);
    }

    @Override
    @NonNull
    public PointerHandle read(@NonNull ByteBuffer byteBuffer) {
        // The 8-byte value is used as an address as it stands, with no check against zero.
        Pointer pointer = new Pointer(byteBuffer.getLong());
        return new PointerHandle(pointer);
    }

    @Override
    public Object lower(Object o) {
        return lower((PointerHandle) o);
    }

    public void write(@NonNull PointerHandle handle, @NonNull ByteBuffer byteBuffer) {
        // nativeValue gives the pointer's address as a long, the inverse of the new Pointer(long)
        // in read.
        byteBuffer.putLong(Pointer.nativeValue(handle.toPointer()));
    }

    /**
     * The int parameter is ignored; it only gives INSTANCE its own constructor.
     */
    public FfiConverterPointerHandle3(int marker) {
    }
}
