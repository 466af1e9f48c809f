/*
 * Passes Callback4 objects across the FFI boundary as 8-byte handles. Lowering stores the Java
 * object in the static handleMap and sends back the handle it returns as a pointer value. Lifting
 * or reading wraps an incoming pointer in a new CustomerServiceListenerImpl.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.Callback4;
import android.annotation.NonNull;

public final class FfiConverterObjectHandle2 implements FfiConverter {

    @NonNull
    public static final FfiConverterObjectHandle2 INSTANCE = new FfiConverterObjectHandle2(0);

    /**
     * Static, so every instance of this converter registers into the same map.
     */
    @NonNull
    public static final UniffiHandleMap<Callback4> handleMap = new UniffiHandleMap<>();

    public FfiConverterObjectHandle2() {
    }

    @NonNull
    public final UniffiHandleMap<Callback4> getHandleMap() {
        return handleMap;
    }

    public long computeSize(@NonNull Callback4 value) {
        value.getClass();
        return 8L;
    }

    @Override
    public long allocationSize(Object value) {
        // The result is 8 for every value; computeSize is called only for its null check.
        computeSize((Callback4) value);
        return 8L;
    }

    @NonNull
    public Callback4 liftPointer(@NonNull Pointer pointer) {
        pointer.getClass();
        return new CustomerServiceListenerImpl(pointer);
    }

    @NonNull
    public Callback4 liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public Object lift(Object value) {
        return liftPointer((Pointer) value);
    }

    @NonNull
    public Pointer lower(@NonNull Callback4 value) {
        value.getClass();
        // The handle returned by insert becomes the pointer's address value.
        return new Pointer(handleMap.insert(value));
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull Callback4 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public Object lower(Object value) {
        return lower((Callback4) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeHandle((Callback4) value, buf);
    }

    public void writeHandle(@NonNull Callback4 value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Calls lower, so writing also registers the value in handleMap; the handle is then stored
        // as an 8-byte long.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    @Override
    @NonNull
    public Callback4 read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Reads eight bytes as a pointer address and wraps it, without consulting handleMap.
        return new CustomerServiceListenerImpl(new Pointer(buf.getLong()));
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Callback4) value);
    }

    @Override
    public Callback4 liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Callback4) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public FfiConverterObjectHandle2(int i) {
    }
}
