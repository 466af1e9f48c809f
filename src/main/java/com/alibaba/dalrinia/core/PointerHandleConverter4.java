/*
 * Passes UniffiObjectFactory objects across the native boundary as raw pointers. lift and read
 * wrap a pointer in a new object. lower and write hand out a clone from clonePointer rather than
 * the object's own pointer. Inside a buffer, the value takes a fixed 8 bytes holding the pointer's
 * address.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class PointerHandleConverter4 implements FfiConverter {
    @NonNull
    public static final PointerHandleConverter4 INSTANCE = new PointerHandleConverter4(0);

    public PointerHandleConverter4() {}

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UniffiObjectFactory) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((UniffiObjectFactory) o, buffer);
    }

    /**
     * Always 8 bytes, the size of the stored address.
     */
    @Override
    public long allocationSize(Object o) {
        allocationSize((UniffiObjectFactory) o);
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        return lift((Pointer) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (UniffiObjectFactory) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull UniffiObjectFactory value) {
        return 8L;
    }

    @NonNull
    public UniffiObjectFactory lift(@NonNull Pointer ffiValue) {
        return new UniffiObjectFactory(ffiValue);
    }

    @NonNull
    public UniffiObjectFactory liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (UniffiObjectFactory) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull UniffiObjectFactory value) {
        // Returns a fresh clone, so the native side receives its own handle while this object
        // keeps its pointer.
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull UniffiObjectFactory value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public UniffiObjectFactory read(@NonNull ByteBuffer buf) {
        // Reads the 8-byte address back into a Pointer and wraps it in a new object.
        Pointer pointer = new Pointer(buf.getLong());
        return new UniffiObjectFactory(pointer);
    }

    @Override
    public Object lower(Object o) {
        return lower((UniffiObjectFactory) o);
    }

    public void write(@NonNull UniffiObjectFactory value, @NonNull ByteBuffer buf) {
        // Stores a clone's address, as lower does, so the buffer never carries the object's own
        // pointer.
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    public PointerHandleConverter4(int i) {}
}
