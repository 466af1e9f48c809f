package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Converts a UniffiObjectFactory to and from a native pointer. In a buffer the pointer is a plain
 * 8-byte long.
 */
public final class PointerHandleConverter4 implements FfiConverter {
    @NonNull3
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
     * Always 8 bytes, whatever the object, since only the pointer's address is written.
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

    public long allocationSize(@NonNull3 UniffiObjectFactory value) {
        return 8L;
    }

    @NonNull3
    public UniffiObjectFactory lift(@NonNull3 Pointer ffiValue) {
        return new UniffiObjectFactory(ffiValue);
    }

    @NonNull3
    public UniffiObjectFactory liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return (UniffiObjectFactory) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * lower and write both use the result of clonePointer(), not the wrapper's stored pointer.
     */
    @NonNull3
    public Pointer lower(@NonNull3 UniffiObjectFactory value) {
        return value.clonePointer();
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 UniffiObjectFactory value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public UniffiObjectFactory read(@NonNull3 ByteBuffer buf) {
        // Each read wraps the address in a new UniffiObjectFactory, so two reads of the same
        // address give two separate wrappers.
        Pointer pointer = new Pointer(buf.getLong());
        return new UniffiObjectFactory(pointer);
    }

    @Override
    public Object lower(Object o) {
        return lower((UniffiObjectFactory) o);
    }

    public void write(@NonNull3 UniffiObjectFactory value, @NonNull3 ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    public PointerHandleConverter4(int i) {}
}
