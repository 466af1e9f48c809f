/*
 * Moves PointerWrapper values across the boundary in two forms. In the direct form it is a JNA
 * Pointer: lift wraps one and lower hands out clonePointer(). Inside byte buffers it is the
 * pointer's 8-byte native address, which writeValue stores with putLong and read rebuilds into a
 * Pointer from getLong. The Object-typed methods cast and forward to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class RustPointerConverter implements FfiConverter {
    @NonNull
    public static final RustPointerConverter INSTANCE = new RustPointerConverter(0);

    public RustPointerConverter() {}

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PointerWrapper) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((PointerWrapper) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        // Called only for its null check; its result is dropped.
        computeSize((PointerWrapper) o);
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        // The direct form arrives as a Pointer, so any other argument fails the cast.
        return liftPointer((Pointer) o);
    }

    @Override
    public PointerWrapper liftFromRustBuffer(RustBuffer.ByValue value) {
        return (PointerWrapper) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // A pointer is always written as 8 bytes
    public long computeSize(@NonNull final PointerWrapper value) {
        value.getClass();
        return 8L;
    }

    @NonNull
    public PointerWrapper liftPointer(@NonNull Pointer value) {
        value.getClass();
        return new PointerWrapper(value);
    }

    @NonNull
    public PointerWrapper liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull PointerWrapper value) {
        value.getClass();
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull PointerWrapper value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public PointerWrapper read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Rebuilds a Pointer from the 8-byte address that writeValue stored.
        return new PointerWrapper(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object o) {
        // Dispatches to the typed lower, so the direct form is a Pointer rather than a buffer.
        return lower((PointerWrapper) o);
    }

    public void writeValue(@NonNull final PointerWrapper value,  @NonNull final ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Writes the numeric address of the pointer that clonePointer() returns.
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    public RustPointerConverter(int i) {}
}
