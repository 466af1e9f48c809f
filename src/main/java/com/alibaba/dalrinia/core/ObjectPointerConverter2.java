/*
 * Converts ChatModelLoadingSubscription objects to and from native handles. When passed directly,
 * a value is lowered to the Pointer returned by cloneHandle, and a raw Pointer is lifted by
 * wrapping it in a new ChatModelLoadingSubscription. Inside a buffer, the handle is a single
 * 8-byte long holding the pointer's native address, which read turns back into a Pointer. Unlike
 * the record converters, this class implements FfiConverter directly.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ObjectPointerConverter2 implements FfiConverter {

    @NonNull
    public static final ObjectPointerConverter2 INSTANCE = new ObjectPointerConverter2(0);

    public ObjectPointerConverter2() {}

    @Override
    public Object liftFfi(Object rawValue) {
        // The raw value is cast to Pointer, so a value of any other type fails with
        // ClassCastException.
        return fromPointer((Pointer) rawValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelLoadingSubscription) value);
    }

    @Override
    public ChatModelLoadingSubscription liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatModelLoadingSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull ChatModelLoadingSubscription value) {
        // Each call asks the object for a handle through cloneHandle rather than reading a stored
        // field.
        return value.cloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatModelLoadingSubscription value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public ChatModelLoadingSubscription fromPointer(@NonNull Pointer pointer) {
        return new ChatModelLoadingSubscription(pointer);
    }

    @NonNull
    public ChatModelLoadingSubscription readFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Like lower, this obtains its handle through cloneHandle, then stores the JNA pointer's
     * address as a long.
     */
    public void write(@NonNull ChatModelLoadingSubscription value, @NonNull ByteBuffer buf) {
        // the handle is stored as its raw 8-byte native address
        buf.putLong(Pointer.nativeValue(value.cloneHandle()));
    }

    @Override
    public long allocationSize(Object value) {
        allocationSizeOf((ChatModelLoadingSubscription) value);
        // The size is always 8 bytes for the address, so the constant is returned directly.
        return 8L;
    }

    @Override
    @NonNull
    public ChatModelLoadingSubscription read(@NonNull ByteBuffer buf) {
        // Reads back the 8 bytes written by write and wraps that address in a new JNA Pointer.
        return new ChatModelLoadingSubscription(new Pointer(buf.getLong()));
    }

    public long allocationSizeOf(@NonNull ChatModelLoadingSubscription value) {
        return 8L;
    }

    @Override
    public Object lower(Object value) {
        return lower((ChatModelLoadingSubscription) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatModelLoadingSubscription) value, buf);
    }

    /**
     * Used only to build INSTANCE; the int argument is ignored.
     */
    public ObjectPointerConverter2(int unused) {}
}
